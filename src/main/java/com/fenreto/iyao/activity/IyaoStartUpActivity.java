/*
 * Startup screen that decides how to sign the user in from saved preferences while it also takes a
 * first location fix. After about 1.5 seconds a background thread checks the stored keys. A saved
 * user name sends message 11 to the handler, which runs a name and password login. Otherwise a
 * saved id sends message 22, which loads the user by id, and with neither key it opens the login
 * screen. Both network paths store the parsed user through Constants.setUser and open the main
 * screen only if the chat SDK helper reports a login; every other outcome falls back to the login
 * screen.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.DemoHXSDKHelper;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.ChannelType;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import iyao.iyao.R;

import org.apache.http.Header;

public class IyaoStartUpActivity extends Activity {
	private SharedPreferences preferences;
	/**
	 * The handler is created during activity construction, which happens on the main thread, so
	 * Login() and login_other() start on the UI thread even though the messages come from the
	 * background thread. Message 11 means name and password login and 22 means login by id; any
	 * other value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 11) {
				Login();
			} else if (msg.what == 22) {
				login_other();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_startup);
		// Baidu statistics setup: the channel comes from Constants.channelId, the session timeout
		// is set to 30 and logs are sent without delay.
		StatService.setAppChannel(this,
				ChannelType.getChannel(Constants.channelId), true);
		StatService.setSessionTimeOut(30);
		StatService.setLogSenderDelayed(0);
		// This must be assigned before the thread below starts, because that thread reads the
		// "usename" and "id" keys from it.
		preferences = getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE);
		// The listener is registered here, before onResume starts the shared location client, so
		// the first fix it delivers reaches this listener.
		getLocation();
		// The sleep keeps the startup layout visible. The saved user name takes priority over the
		// saved id, and a missing key reads as null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!StringUtils.isEmpty(preferences.getString("usename",null))) {
					Log.d("isAccess","----------000----");
					handler.sendEmptyMessage(11);
				} else {
					if(!StringUtils.isEmpty(preferences.getString("id",null))){
						Log.d("isAccess","----------111----");
						handler.sendEmptyMessage(22);
					}else{
						openLogin();
					}
				}
			}
		}).start();
	}
	/**
	 * 打开登录界面，结束启动页
	 */
	private void openLogin() {
		startActivity(new Intent(IyaoStartUpActivity.this, LoginActivity.class));
		finish();
	}

	/**
	 * 定位
	 */
	private void getLocation(){
		BaseApplication.mLocationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				
				// When the fix reports a criteria exception, both coordinates are set to 0.0
				// instead of being read from the location.
				if (location.getLocType() == BDLocation.TypeCriteriaException) {
					Constants.Location.lat = 0.0;
					Constants.Location.lng = 0.0;
				} else {
					Constants.Location.lat = location.getLatitude();
					Constants.Location.lng = location.getLongitude();
				}
				
				Config.mAddress = location.getAddrStr();
				Log.d("IyaoStartUpActivity---->lat:lng", Constants.Location.lat+":"+Constants.Location.lng);
				
				// Stopping the client and unregistering this listener means only the first fix is
				// recorded. onResume starts the client again each time the activity resumes.
				BaseApplication.mLocationClient.stop();
				BaseApplication.mLocationClient.unRegisterLocationListener(this);
			}
		});
	}

	/**
	 * 通过用户名密码登陆
	 */
	private void Login() {
		RequestParams params = new RequestParams();
		params.put("loginName", preferences.getString("usename", null));
		params.put("password", preferences.getString("password", null));
		params.put("deviceType", "Android");

		HttpUtil.post(
				"http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=LoginNameLogin",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						Log.d("isAccess","--------------"+json);
						// An exact "{}" body counts as wrong credentials; any other body is parsed
						// as UserData with no exception handling.
						if (!json.equals("{}")) {
							Gson gson = new Gson();
							Constants.setUser(gson.fromJson(json,
									UserData.class));
							// Even after a successful fetch, the main screen opens only if the
							// chat SDK helper reports a login; otherwise the user goes to the
							// login screen.
							if (DemoHXSDKHelper.getInstance().isLogined()) {
								startActivity(new Intent(IyaoStartUpActivity.this,
										IyaoMainActivity.class));
								finish();
							} else {
								openLogin();
							}
						} else {
							CommonUtils.showToast(getApplicationContext(),
									"用户名或密码错误");
							openLogin();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
						openLogin();

					}
				});
	}

	/**
	 * 通过已保存的用户ID登录
	 */
	private void login_other() {
		RequestParams params = new RequestParams();
		params.put("userID", preferences.getString("id", null));
		Log.d("ee", params.toString());
		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserInfoByID",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(getApplicationContext(), "请求异常请稍后再试", Toast.LENGTH_SHORT).show();
						openLogin();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						try {
							Gson gson = new Gson();
							Constants.setUser(gson.fromJson(json,
									UserData.class));
							if (DemoHXSDKHelper.getInstance().isLogined()) {
								startActivity(new Intent(IyaoStartUpActivity.this,
										IyaoMainActivity.class));
								finish();
							} else {
								openLogin();
							}
						} catch (Exception e) {
							e.printStackTrace();
							openLogin();
						}

					}
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts the location client on each resume, which pairs with the listener that
		// getLocation() registers in onCreate.
		BaseApplication.mLocationClient.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
