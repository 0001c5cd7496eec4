// Stand-in for the Tencent QQ open SDK's QQAuth (com.tencent.connect.auth): the app only names it as a field type.
package com.tencent.connect.auth;

public class QQAuth {
}
