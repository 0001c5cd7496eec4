// Stand-in for the Tencent QQ open SDK's UiError (com.tencent.tauth): a failed QQ call (the app reads nothing of it).
package com.tencent.tauth;

public class UiError {
}
