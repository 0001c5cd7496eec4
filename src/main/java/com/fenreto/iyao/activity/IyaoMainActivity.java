/*
 * Hosts the five bottom tabs and app-wide chat signals. Fragments are recovered by tag after
 * recreation or created lazily, and showTab shows one while hiding the rest in a single
 * transaction. onCreate also loads the publishable card channels into the static listData, records
 * login and device logs, checks for updates, and registers listeners. These refresh the unread
 * badge, the news tab and the my tab. The static instance lets other screens, such as
 * ChatActivity, call updateUnreadLabel.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.fragment.MyFragment;
import com.fenreto.iyao.fragment.NearFragment;
import com.fenreto.iyao.fragment.NewsFragment;
import com.fenreto.iyao.fragment.RankFragment;
import com.fenreto.iyao.fragment.SquareFragment;
import com.fenreto.iyao.hxsdkhelper.InviteMessage;
import com.fenreto.iyao.hxsdkhelper.InviteMessgeDao;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.model.IyaoPublishData;
import com.fenreto.iyao.util.AddLogUtil;
import com.fenreto.iyao.util.AppInfoKeeper;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.view.UpdateDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：附近、广场、排行、消息、我的五个页签
 */
public class IyaoMainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate; callers check it for null before use.
	 */
	public static IyaoMainActivity instance;
	// 卡片频道
	public static ArrayList<IyaoPublishData> listData = new ArrayList<IyaoPublishData>();

	/**
	 * Index i here matches fragments[i], case i of newFragment and child i of mainBottom.
	 */
	private static final String[] TAGS = { "near", "square", "rank", "news", "my" };
	private String TAG = getClass().getSimpleName();
	/**
	 * An entry stays null until its tab is first shown or recovered by tag.
	 */
	private Fragment[] fragments = new Fragment[5];
	private LinearLayout mainBottom;
	private TextView unreadLabel;
	private Button addBtn;

	/**
	 * Fires for a message from any sender, unlike the per-peer filter in ChatActivity.
	 */
	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onNewMessage(EMMessage message) {
			updateUnreadLabel();
			if (NewsFragment.instance != null) {
				NewsFragment.instance.refresh();
			}
		}
	};

	/**
	 * Saves each invitation, adds one to the unread count of the Constants.NEW_FRIENDS_USERNAME
	 * contact, and refreshes the my tab only if it has been created.
	 */
	private EMContactListener contactListener = new EMContactListener() {
		@Override
		public void onContactInvited(String username, String reason) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setReason(reason);
			msg.setTime(System.currentTimeMillis());
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			new InviteMessgeDao(IyaoMainActivity.this).save(msg);
			User user = BaseApplication.getInstance().getContactList()
					.get(Constants.NEW_FRIENDS_USERNAME);
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
			if (fragments[4] != null) {
				((MyFragment) fragments[4]).refresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before anything else in onCreate, so other screens can reach this activity.
		instance = this;
		AppManager.getInstance().addActivity(this);

		mainBottom = (LinearLayout) findViewById(R.id.main_bottom);
		unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
		addBtn = (Button) findViewById(R.id.add);
		addBtn.setOnClickListener(this);
		// Every bottom child gets the same listener; onClick maps the tapped child back to its tab
		// by index.
		for (int i = 0; i < mainBottom.getChildCount(); i++) {
			mainBottom.getChildAt(i).setOnClickListener(this);
		}
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the manager already holds the old fragments; finding them by tag keeps
		// showTab from adding duplicates.
		for (int i = 0; i < TAGS.length; i++) {
			fragments[i] = fm.findFragmentByTag(TAGS[i]);
		}
		// Always opens on the first tab.
		showTab(0);

		getCardList();
		// 本次登录的日志
		AddLogUtil.addLoginLog();
		AddLogUtil.addAppChannel(this, Constants.channelId);
		AddLogUtil.addDevicesNetInfo(this, Constants.channelId);
		AddLogUtil.updateTokensType();
		checkUpdate();

		// The message listener is added alongside others, while the contact listener occupies a
		// single slot that this call replaces.
		EMChatManager.getInstance().addMessageListener(messageListener);
		EMContactManager.getInstance().setContactListener(contactListener);
		updateUnreadLabel();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			sameTag();
			return;
		}
		// indexOfChild returns -1 for a view that is not a direct child, which is ignored.
		int index = mainBottom.indexOfChild(v);
		if (index >= 0) {
			showTab(index);
		}
	}

	/**
	 * 显示第index个页签，隐藏其余
	 */
	private void showTab(int index) {
		// setMenuVisibility follows visibility, so only the shown tab contributes menu items.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				if (fragments[i] == null) {
					fragments[i] = newFragment(i);
					// Added with its tag so a later recreation can find it.
					ft.add(R.id.layout_content, fragments[i], TAGS[i]);
				} else {
					ft.show(fragments[i]);
				}
				fragments[i].setMenuVisibility(true);
			} else if (fragments[i] != null) {
				ft.hide(fragments[i]);
				fragments[i].setMenuVisibility(false);
			}
		}
		ft.commit();
		for (int i = 0; i < mainBottom.getChildCount(); i++) {
			// Each tab's first child is cast to TextView. Example: index 2 marks the third tab
			// selected and blue, and the others huise.
			ViewGroup tab = (ViewGroup) mainBottom.getChildAt(i);
			tab.setSelected(i == index);
			((TextView) tab.getChildAt(0)).setTextColor(getResources().getColor(i == index ? R.color.blue : R.color.huise));
		}
	}

	private Fragment newFragment(int index) {
		switch (index) {
		case 0:
			return new NearFragment();
		case 1:
			return new SquareFragment();
		case 2:
			return new RankFragment();
		case 3:
			return new NewsFragment();
		default:
			// Covers index 4 and any other value.
			return new MyFragment();
		}
	}

	/**
	 * 未读消息数
	 */
	public void updateUnreadLabel() {
		// Total unread count across all conversations. Zero hides the label with INVISIBLE, which
		// keeps its space in the layout.
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		if (count > 0) {
			unreadLabel.setText(String.valueOf(count));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取可发布的卡片频道
	 */
	private void getCardList() {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get(Constants.Urls.GET_SEND_CARD, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				CommonUtils.LD(TAG, json);
				// Only a JSON array replaces the channels; any other body leaves the previous list
				// as it was.
				if (json.trim().startsWith("[")) {
					List<IyaoPublishData> list = new Gson().fromJson(json,
							new TypeToken<List<IyaoPublishData>>() {
							}.getType());
					// Cleared and refilled in place, so code holding the static list reference
					// sees the new channels.
					listData.clear();
					listData.addAll(list);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				CommonUtils.showToast(IyaoMainActivity.this, "请求异常请稍后再试");
			}
		});
	}

	/**
	 * “+”：找和我一样的人。第一次先看引导
	 */
	private void sameTag() {
		// One flag per user, e.g. id 42 gives "42same".
		String flag = Constants.getUser().getId() + "same";
		if (AppInfoKeeper.ReadTecFirstTime(this, flag)) {
			// The flag is written before the guide opens, so the guide branch runs only while
			// ReadTecFirstTime returns true.
			AppInfoKeeper.writeTecFirstTime(this, flag);
			Intent intent = new Intent(this, IyaoUseGuideActivity.class);
			// Passes the channels loaded by getCardList; the list is empty if that request has not
			// yet succeeded.
			intent.putExtra("list", listData);
			startActivity(intent);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get(Constants.Urls.GETUSERTAG, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				CommonUtils.LD(TAG, json);
				String title = "";
				try {
					// The tag title is read from "state". A non-empty value is stored in
					// Constants.tagTitle and opens TheSameActivity; an empty, missing or
					// unparseable value opens ChooseTagActivity.
					title = new JSONObject(json).optString("state", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (title.length() > 0) {
					Constants.tagTitle = title;
					startActivity(new Intent(IyaoMainActivity.this, TheSameActivity.class));
				} else {
					startActivity(new Intent(IyaoMainActivity.this, ChooseTagActivity.class));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				CommonUtils.showToast(IyaoMainActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	/**
	 * 检查新版本
	 */
	private void checkUpdate() {
		StatUpdateAgent.checkUpdate(this, new CheckUpdateListener() {
			@Override
			public void checkUpdateResponse(boolean newer, String downloadUrl, String content) {
				// Skips the dialog when no newer version exists or when this activity is already
				// finishing.
				if (newer && !isFinishing()) {
					new UpdateDialog(IyaoMainActivity.this, getString(R.string.app_name),
							new PostChoiceListener() {
								@Override
								public void postUpdateChoiceResponse(JSONObject response) {
									Log.d(TAG, "update choice " + response);
								}
							}).doUpdate(downloadUrl, content);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeMessageListener(messageListener);
		// Clears the contact listener only if this is still the current instance, so that a newer
		// main screen's listener survives this teardown.
		if (instance == this) {
			EMContactManager.getInstance().setContactListener(null);
		}
		super.onDestroy();
	}
}
