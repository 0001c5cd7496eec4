/*
 * Abstract base screen that supplies a shared title bar and places each subclass's layout inside
 * its content area. onCreate installs base_title before subclass code runs. The overridden
 * setContentView then inflates into ll_content instead of replacing the window. Each onStart
 * reloads the sound and vibration choices from the Iyao_Prefrence preferences and applies them to
 * both the chat SDK options and the HXSDKHelper model.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.hxsdkhelper.HXSDKHelper;
import com.fenreto.iyao.util.StringUtils;

import iyao.iyao.R;

/**
 * 
 * <p>
 * Description:所有Activity的基类
 * </p>
 * 
 */
public abstract class BaseIyaoActivity extends Activity implements
		View.OnClickListener {
	public TextView title_left; // 标题栏左侧按钮
	public TextView title_text; // 标题栏文字
	public Button title_right_button; // 标题栏右侧按钮
	public ImageView title_right_add; // 标题栏右侧按钮
	/**
	 * Subclass layouts are inflated here. It stays null until initBaseViews has run in onCreate.
	 */
	public LinearLayout ll_content; // 存放子界面的控件
	private BaseApplication app = null;
	private SharedPreferences pfs;
	public LinearLayout baseLay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseApplication) getApplication();
		initBaseViews();
	}

	/**
	 * initView 基本控件初始化
	 * 
	 */
	private void initBaseViews() {
		// Calls the superclass version directly, because this class's own setContentView inflates
		// into ll_content, which does not exist yet at this point.
		super.setContentView(R.layout.base_title);
		title_left = (TextView) findViewById(R.id.return_back);
		title_left.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_right_button = (Button) findViewById(R.id.title_right_button);
		title_right_add = (ImageView) findViewById(R.id.add);
		// 这里是用来放置子界面超图的LinearLayout
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		baseLay = (LinearLayout) findViewById(R.id.baseactivityLay);

	}

	/*
	 * layoutResID 为子界面视图的布局 ，所有继承本类的子类都必须利用此方法来设置子界面布局。
	 * 
	 * @see android.app.Activity#setContentView(int)
	 */

	@Override
	public void setContentView(int layoutResID) {
		// Subclasses must call super.onCreate before this, or ll_content is still null. Each call
		// appends another child rather than replacing the previous layout.
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(layoutResID, ll_content);

	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here. Subclasses that register other views with this
		// listener need to override this method.
		switch (v.getId()) {

		case R.id.return_back:
			finish();

			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		pfs = this.getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
		// 设置消息提示声音
		EMChatOptions chatOptions = EMChatManager.getInstance()
				.getChatOptions();// 获取chatOptions时必须先初始化SDK
		chatOptions
				.setNotifyRingUri(Uri.parse("android.resource://"
						+ getPackageName() + "/" + R.raw.notification_sound));
		// Any non-empty stored "voice" string turns sound on, and a missing or empty value turns
		// it off. The "shock" key follows the same rule for vibration.
		if (!StringUtils.isEmpty(pfs.getString("voice", null))) {
			chatOptions.setNoticeBySound(true);
			// Each branch writes the options back and also mirrors the choice into the helper
			// model, so the two stay in step.
			EMChatManager.getInstance().setChatOptions(chatOptions);
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
		} else {
			chatOptions.setNoticeBySound(false);
			EMChatManager.getInstance().setChatOptions(chatOptions);
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
		}
		if (!StringUtils.isEmpty(pfs.getString("shock", null))) {
			chatOptions.setNoticedByVibrate(true);
			EMChatManager.getInstance().setChatOptions(chatOptions);
			HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
		} else {
			chatOptions.setNoticedByVibrate(false);
			EMChatManager.getInstance().setChatOptions(chatOptions);
			HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
		}

	}

}
