// Stand-in for the Tencent QQ open SDK's QQToken (com.tencent.connect.auth): the signed-in QQ account's token, passed
// from Tencent.getQQToken() to UserInfo.
package com.tencent.connect.auth;

/**
 * Empty here; the SDK's QQToken holds the app id, openid and access token.
 */
public class QQToken {
}
