/*
 * Fetches the current user's profile JSON from the Weibo users/show endpoint with a blocking GET.
 * The access token comes from what AppInfoKeeper reads for the given context, and the uid comes
 * from Config.idstr. The assembled URL passes through HttpUtil.mapUrl before it is sent.
 */
package com.fenreto.iyao.data;

import android.content.Context;

import com.fenreto.iyao.util.AppInfoKeeper;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.HttpUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SinaGetHttpRequest {

	/**
	 * Reused by every call, so it must be cleared before each URL is built or the new query would
	 * follow the old one.
	 */
	StringBuffer sb = new StringBuffer();
	String uriBase = "https://api.weibo.com/2/users/show.json";
	String strResult;
	
	/**
	 * Returns the response body on HTTP 200; any other status, or any thrown exception, gives an
	 * empty string instead.
	 */
	public String getUserInfoJson(Context context) {

		Oauth2AccessToken accessToken = AppInfoKeeper.readAccessToken(context);
		String token = accessToken.getToken();
		String uid = Config.idstr;

		sb.setLength(0);
		sb.append(uriBase).append("?access_token=").append(token).append("&uid=").append(uid);

		URI url = URI.create(HttpUtil.mapUrl(sb.toString()));
		HttpGet httpRequest = new HttpGet(url);

		try {
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				strResult = EntityUtils.toString(httpResponse.getEntity());
			} else {
				strResult = "";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = "";
		} catch (IOException e) {
			e.printStackTrace();
			strResult = "";
		} catch (Exception e) {
			e.printStackTrace();
			strResult = "";
		}
		return strResult;
	}
}
