// Stand-in for the Sina Weibo SDK 2.x WeiboException (com.sina.weibo.sdk.exception): a failed authorisation.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
