/*
 * Sends every GET and POST through one shared AsyncHttpClient. Each URL first passes through
 * mapUrl, so a system property can point all requests at another server without touching callers.
 */
package com.fenreto.iyao.util;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 网络请求：封装 AsyncHttpClient
 */
public class HttpUtil {

	/**
	 * One client for the whole process. Each request's context is a child BasicHttpContext that
	 * reads through to the shared one but keeps its own writes.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// 每个请求用自己的上下文，并发的请求不互相覆盖连接
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	};

	public static void get(String url, ResponseHandlerInterface handler) {
		client.get(mapUrl(url), handler);
	}

	public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.get(mapUrl(url), params, handler);
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.post(mapUrl(url), params, handler);
	}

	/**
	 * 设置了系统属性 iyao.server（如 http://127.0.0.1:8097/）时，
	 * 把 http/https 地址的协议、主机和端口换成它；否则原样返回
	 */
	public static String mapUrl(String url) {
		// The property is read on every call, so setting or clearing it takes effect from the next
		// request.
		String server = System.getProperty("iyao.server");
		if (server == null || server.length() == 0 || url == null
				|| !(url.startsWith("http://") || url.startsWith("https://"))) {
			// Null, relative and non-http(s) URLs are returned unchanged.
			return url;
		}
		// The host starts just after "://". The first '/' after that point ends the scheme, host
		// and port.
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		// Everything after that slash, path and query alike, is kept. Example: with server S and a
		// URL whose path is "/a/b?x=1", the result is S + "/a/b?x=1", with exactly one slash
		// whether or not S ends in one. A URL with no path gives S plus "/".
		String rest = pathStart < 0 ? "" : url.substring(pathStart + 1);
		return (server.endsWith("/") ? server : server + "/") + rest;
	}
}
