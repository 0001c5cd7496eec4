/*
 * Talks to WeChat's OAuth endpoints. Each public method starts a background thread that issues one
 * GET, stores what it parses in static Config fields, and returns before the request completes.
 * getWeixinAccessToken fills the token, expiry, openid, refresh token and scope from Config.code.
 * The check, refresh and user-info calls read those fields back, so they give useful results only
 * after it has stored them. Failures are printed, and Config fields not yet assigned at that point
 * keep their old values.
 */
package com.fenreto.iyao.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenreto.iyao.entity.WeixinUserBean;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.HttpUtil;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeixinGetNetAccess {

	/**
	 * Written only by the getWeixinAccessToken thread; the other methods build local URIs instead.
	 */
	static URI uri;
	/**
	 * Lock object shared by all four methods.
	 */
	static Object obj = new Object();
	
	/**
	 * 
	 * 获取token
	 * 参数
		appid	应用唯一标识
		secret	应用密钥AppSecret
		code	填写第一步获取的code参数
		grant_type	填authorization_code
	 * 
	 * 返回说明
		正确的返回：
		{ "access_token":"ACCESS_TOKEN", 
		  "expires_in":7200, 
		  "refresh_token":"REFRESH_TOKEN", 
		  "openid":"OPENID", 
		  "scope":"SCOPE" }
	
	 * @param context
	 */
	public static void getWeixinAccessToken(Context context) {


		// The lock is held only while the thread is created and started, not during the request,
		// so several of these requests can run at once.
		synchronized (obj) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String urlstr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+Config.weixin_appid+"&secret="+Config.weixin_appSecret+"&code="+Config.code+"&grant_type=authorization_code";
					Log.i("iyao", "getWeixinAccessToken");
					uri = URI.create(HttpUtil.mapUrl(urlstr));

					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(uri);

					try {
						HttpResponse res = client.execute(get);
						HttpEntity entity = res.getEntity();
						String json = EntityUtils.toString(entity);

						// Each field reparses json, and getString or getLong throws JSONException
						// on a missing key. Fields assigned before that failure keep their new
						// values: a reply without scope still updates the token, expiry, openid
						// and refresh token.
						Config.weixin_access_token = new JSONObject(json).getString("access_token");

						Config.weixin_expires_in = new JSONObject(json).getLong("expires_in");
						Config.weixin_openid = new JSONObject(json).getString("openid");
						Config.weixin_refresh_token = new JSONObject(json).getString("refresh_token");
						Config.weixin_scope = new JSONObject(json).getString("scope");

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}).start();
		}
	}

	/**
	 * 检验access_token是否有效，返回的errmsg存入Config
	 */
	public static void modifyWeixinAccessToken(Context context) {

		synchronized (obj) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str = "https://api.weixin.qq.com/sns/auth?access_token="+Config.weixin_access_token+"&openid="+Config.weixin_openid;

					URI uri = URI.create(HttpUtil.mapUrl(str));

					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(uri);

					try {
						HttpResponse res = client.execute(get);
						HttpEntity entity = res.getEntity();
						String json = EntityUtils.toString(entity);
						Log.i("iyao", "json" + json);

						// A reply without errmsg throws JSONException and leaves the previous
						// Config.weixin_errmsg in place.
						Config.weixin_errmsg = new JSONObject(json).getString("errmsg");

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}).start();
		}
	}

	/**
	 * 
	 * 刷新或续期access_token使用
	 * 
	 * 参数
		appid	应用唯一标识
		grant_type	填refresh_token
		refresh_token	填写通过access_token获取到的refresh_token参数
	 * 
	 * 返回说明
	 * 正确的返回：
		{ "access_token":"ACCESS_TOKEN", 
	  	"expires_in":7200, 
	  	"refresh_token":"REFRESH_TOKEN", 
	  	"openid":"OPENID", 
	  	"scope":"SCOPE" }
		错误返回样例：
		{"errcode":40030,"errmsg":"invalid refresh_token"}
	
	 * @param context
	 */
	public static void refreshWeixinAccessToken(Context context) {
		synchronized (obj) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+Config.weixin_appid+"&grant_type=refresh_token&refresh_token="+Config.weixin_refresh_token;

					URI uri = URI.create(HttpUtil.mapUrl(str));

					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(uri);

					try {
						HttpResponse res = client.execute(get);
						HttpEntity entity = res.getEntity();
						String json = EntityUtils.toString(entity);

						// getString throws on a reply that lacks access_token, such as the error
						// sample above, so neither the tokens nor threadOrder change then; the
						// check below only filters out an empty value.
						String acc= new JSONObject(json).getString("access_token");
						if (acc!=null && !"".equals(acc)) {
							Config.weixin_access_token = acc;
							Config.weixin_refresh_token = new JSONObject(json).getString("refresh_token");
							Log.i("iyao", "refresh success");
						}
						// Counts refresh responses that carried access_token, including ones whose
						// token was empty.
						Config.threadOrder++;

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 获取用户个人信息（UnionID机制）
	 * 接口说明	接口用于获取用户个人信息。开发者可通过OpenID来获取用户基本信息。
	 * https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
	 * 
	 * 错误返回样例：
	 * {"errcode":40003,"errmsg":" invalid openid "}
	
	 * @param context
	 */
	public static void getWeixinUserInfo(Context context) {


		synchronized (obj) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String str2 = "https://api.weixin.qq.com/sns/userinfo?access_token="+Config.weixin_access_token+"&openid="+Config.weixin_openid;

					URI uri = URI.create(HttpUtil.mapUrl(str2));

					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(uri);

					try {
						HttpResponse res = client.execute(get);
						HttpEntity entity = res.getEntity();
						String json = EntityUtils.toString(entity);
						Log.i("iyao", "weixinUserjson==" + json);

						// A well-formed error reply does not throw here. Gson ignores unknown keys
						// by default, so weixinUser is replaced with a bean whose unmatched fields
						// stay at their defaults.
						Config.weixinUser = new Gson().fromJson(json, WeixinUserBean.class);

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}
}
