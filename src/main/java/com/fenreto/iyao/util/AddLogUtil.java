/*
 * Reports usage, channel, login, device, link and token events to the backend as fire-and-forget
 * GET requests through HttpUtil. Each static method fills RequestParams from the current user in
 * Constants, from Config or from its arguments, then sends them. The success callback reads an
 * integer state from the JSON reply, where 1 means recorded, and uses it only for logging. Nothing
 * is returned and failures are dropped. The methods share no state, but four of the seven read
 * Constants.getUser(), so a user must be set before those are called.
 */
package com.fenreto.iyao.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenreto.iyao.config.Constants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志添加类
 * 
 */
public class AddLogUtil {
	

	/**
	 * 添加功能使用日志
	 * 
	 * @param featureName
	 *            功能名称
	 */
	public static void addUseFeaturesLog(String featureName) {
		// Sends the feature name with the user id. The reply is parsed without an empty check, so
		// an empty or "{}" body raises a JSONException that is caught and printed.
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("featureName", featureName);
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-2.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddFeaturesUseLog", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							// The bytes are decoded with the platform default charset.
							String json = new String(responseBody);
							Log.v("AddFeaturesUseLog---json", json);
							try {
								int state = new JSONObject(json)
										.getInt("state");

								// Any state other than 1, such as 0 or a negative code, is logged
								// as a failure.
								if (state == 1) {
									// 添加成功

									Log.v("AddFeaturesUseLog", "添加使用功能日志成功！");
								} else {
									// 添加失败

									Log.v("AddFeaturesUseLog", "添加使用功能日志失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					// Network errors and non-2xx responses arrive here and are ignored, so the
					// caller never learns the event was lost.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * 添加应用渠道日志
	 * 
	 * @param id
	 *            渠道
	 */
	public static void addAppChannel(Context context,int id) {
		// Registers the install channel. The id is mapped through ChannelType.getChannel and sent
		// as ways, together with the device type and device id from Config.
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("ways", ChannelType.getChannel(id));
		params.put("deviceType", Config.deviceType);
		params.put("deviceID", Config.getDeviceId(context));
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddApplicationChannel", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							Log.v("addAppChannel---json", json);
							try {
								int state = new JSONObject(json)
										.getInt("state");

								if (state == 1) {
									// 添加成功
									Log.v("addAppChannel", "添加成功！");
								} else {
									// 添加失败

									Log.v("addAppChannel", "添加失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}
	
	/**
	 * 增加登录日志
	 */
	public static void addLoginLog() {
		
		// A login record with the user id, login name, device type and the coordinates in
		// Constants.Location. The coordinates are read at call time, so a call made before a
		// location fix sends whatever those fields hold then.
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("loginName", Constants.getUser().getLoginName());
		params.put("deviceType", Config.deviceType);
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		Log.v("ee", params.toString());
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-1.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddLoginLog", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							Log.v("ee", json);
							// Empty and "{}" replies are skipped before parsing, which avoids the
							// JSONException a missing state would raise. Unlike the first two
							// methods, only success is logged.
							if (!json.equals("") && !json.equals("{}")) {
								Log.v("ADD_LOGINLOG---json", json);
								try {
									int state = new JSONObject(json)
											.getInt("state");

									if (state == 1) {
										// 添加成功
										Log.v("state", "loginLog写成功！");
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}
	
	/**
	 *增加设备在线情况切入数据
	 */
	public static void addDevicesNetInfo(Context context,int id) {
		
		// A device snapshot that needs no logged-in user. Version, device id, model, OS release,
		// local IP and network type are all read at call time, and the channel id is mapped as in
		// addAppChannel. The version goes under the key spelled vesion.
		RequestParams params = new RequestParams();
		params.put("vesion", Config.getVersion(context));
		params.put("deviceNum", Config.getDeviceId(context));
		params.put("deviceType", Config.deviceType);
		params.put("market", ChannelType.getChannel(id));
		params.put("district", Config.mAddress);
		params.put("phoneModel", Build.MODEL);
		params.put("systemVersion", Build.VERSION.RELEASE);
		params.put("ipAddress", Config.getlocalip(context));
		params.put("networkType", Config.getCurrentNetType(context));
		
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddOnlineDevice", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							// Same guard as addLoginLog: blank or "{}" replies are not parsed, and
							// a state other than 1 is not logged at all.
							if (!json.equals("") && !json.equals("{}")) {
								Log.v("ADD_LOGINLOG---json", json);
								try {
									int state = new JSONObject(json)
											.getInt("state");

									if (state == 1) {
										// 添加成功
										Log.v("state", "addDevicesNetInfo写成功！");
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}
	
	/**
	 * 更新令牌的设备类型
	 */
	public static void updateTokensType() {

		// Sends the current user's id with Config.deviceType. Like the others, it returns before
		// the server answers.
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("deviceType", Config.deviceType);

		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=UpdateTokensType", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							if (!json.equals("") && !json.equals("{}")) {
								Log.v("UPDATETOKENSTYPE---json", json);
								try {
									int state = new JSONObject(json)
											.getInt("state");

									if (state == 1) {
										// 添加成功
										Log.v("state", "UPDATETOKENSTYPE写成功！");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * 添加htmlLink 日志
	 */
	public static void addHtmlLinkLog(String uid, String htmlSrc) {

		// Takes the user id as an argument instead of reading Constants, so it works even when no
		// current user is set.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("htmlSrc", htmlSrc);
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-4.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=AddHtmlLinkLog", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							if (!json.equals("") && !json.equals("{}")) {
								Log.v("ADDHTMLLINKLOG---json", json);
								try {
									int state = new JSONObject(json)
											.getInt("state");

									if (state == 1) {
										// 添加成功
										Log.v("state", "ADDHTMLLINKLOG写成功！");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * 更新最后登录时间
	 * 
	 * @param id
	 *            用户ID
	 */
	public static void updateLastLoginTime(String id) {
		// Follows the same pattern with the caller-supplied user id, but here both the success and
		// the failure states are logged.
		RequestParams params = new RequestParams();
		params.put("userID", id);
		HttpUtil.get("http://203.0.113.1:97/IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=UpdateLastLoginTime", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (responseBody != null) {
							String json = new String(responseBody);
							if (!json.equals("") && !json.equals("{}")) {
								Log.v("UPDATELOGINTIME---json", json);
								try {
									int state = new JSONObject(json)
											.getInt("state");

									if (state == 1) {
										// 更新成功
										Log.v("state", "UPDATELOGINTIME更新成功！");
									} else {
										// 更新失败
										Log.v("state", "UPDATELOGINTIME更新失败！");
									}
								} catch (JSONException e) {
									// Malformed JSON is printed to the error stream and otherwise
									// ignored, and the caller is never told.
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}
	
}
