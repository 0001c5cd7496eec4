/*
 * Base helper around the chat SDK. onInit stores the context, opens the HXSDKModel preferences,
 * applies the saved sound and vibration settings, and logs in again with stored credentials.
 * getHXId, setHXId, setPassword and isLogined need onInit to have run first, since model is null
 * until then.
 */
package com.fenreto.iyao.hxsdkhelper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMNotifier;
import com.easemob.exceptions.EaseMobException;

/**
 * 环信SDK的初始化、登录状态和退出
 */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;
	protected Context appContext;
	private HXSDKModel model;

	public HXSDKHelper() {
		// Each construction makes itself the static instance; InviteMessgeDao reads the current
		// account id through getInstance.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 在Application的onCreate中调用；上次登录过的账号自动登录
	 */
	public void onInit(Context context) {
		appContext = context;
		model = new HXSDKModel(context);
		// 新消息提醒按保存的设置；收到消息时SDK经由本应用提醒
		EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
		chatOptions.setNoticeBySound(model.getSettingMsgSound());
		chatOptions.setNoticedByVibrate(model.getSettingMsgVibrate());
		EMNotifier.getInstance(context);
		// Ends any existing session before the stored-credential login below.
		EMChatManager.getInstance().logout();
		if (isLogined()) {
			try {
				// An exception here, noted as "account already exists", is ignored; login then
				// runs either way with a null callback, so its result is not reported.
				EMChatManager.getInstance().createAccountOnServer(getHXId(), model.getPwd());
			} catch (EaseMobException e) {
				// 账号已存在
			}
			EMChatManager.getInstance().login(getHXId(), model.getPwd(), null);
		}
	}

	public HXSDKModel getModel() {
		return model;
	}

	public String getHXId() {
		return model.getHXId();
	}

	public void setHXId(String hxId) {
		model.setHXId(hxId);
	}

	public void setPassword(String password) {
		model.savePassword(password);
	}

	public boolean isLogined() {
		// Needs both id and password; logout writes null to both, making this false.
		return model.getHXId() != null && model.getPwd() != null;
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		setHXId(null);
		setPassword(null);
		// onSuccess runs synchronously, right after local state is cleared.
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
