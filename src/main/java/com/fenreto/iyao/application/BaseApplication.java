/*
 * Application entry point that, when the process starts, sets up the chat helper, the image
 * loader, the location client and the WeChat API. Later it exposes the chat contact list, stored
 * account details and logout through its DemoHXSDKHelper. Other code reaches it through the static
 * instance and the static location and token fields, so those hold values only after onCreate has
 * run.
 */
package com.fenreto.iyao.application;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.fenreto.iyao.entity.UsersBoolean;
import com.fenreto.iyao.hxsdkhelper.DemoHXSDKHelper;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.util.Config;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class BaseApplication extends Application {
	/**
	 * Set in onCreate; null before the application object is created.
	 */
	private static BaseApplication instance;
	/**
	 * Never assigned here; whatever code obtains a token stores it in this shared field.
	 */
	public static Oauth2AccessToken mAccessToken;
	public static LocationClient mLocationClient;
	public IWXAPI WXapi;
	public UsersBoolean users;
	private DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init steps below, so code they call can already use getInstance.
		instance = this;
		// 环信
		hxSDKHelper.onInit(this);
		// Must run before any ImageLoader.getInstance().displayImage call elsewhere in the app.
		ImageLoaderConfig.initImageLoader(this);
		// 定位，需要地址
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// 微信
		WXapi = WXAPIFactory.createWXAPI(this, Config.weixin_appid);
		WXapi.registerApp(Config.weixin_appid);
	}

	/**
	 * 好友列表，总含"item_new_friends"
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
	 * 环信账号
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出环信登录
	 */
	public void logout(EMCallBack callback) {
		hxSDKHelper.logout(callback);
	}
}
