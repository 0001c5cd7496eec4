/*
 * Shows the user's friends. It takes the chat contact map held by the application and drops the
 * new-friends entry, the group entry and any blacklisted name. It then sends one profile request
 * per remaining contact. Profiles arrive asynchronously and are appended to datas as they come,
 * with the adapter refreshed on each arrival. loadTimes tags every request so that replies from an
 * earlier load are ignored after a reload. A header row opens the friend-request screen and a
 * fixed chat, and the full list reloads after returning from the request screen or from a screen
 * that reports a changed follow state.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMContactManager;
import com.google.gson.Gson;
import com.fenreto.iyao.adapter.MyFriendsAdapter;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 好友列表：聊天联系人（除去新朋友、群组和黑名单）
 */
public class IyaoMyFriendsActivity extends BaseIyaoActivity {
	private ListView listView;
	private RelativeLayout new_friend_rl, yiyang_assistant;
	private TextView count;
	private MyFriendsAdapter adapter;
	/**
	 * Profiles in arrival order, not contact order; the adapter reads this list and the item click
	 * handler indexes into it.
	 */
	private List<UserData> datas = new ArrayList<UserData>();
	/**
	 * One entry per profile request sent by loadFriends; also handed to the adapter.
	 */
	private List<User> contactList = new ArrayList<User>();
	/**
	 * A reply carries the counter value from when it was sent; e.g. after two loads loadTimes is
	 * 2, so a late reply tagged 1 is dropped.
	 */
	private int loadTimes = 0; // 每次重新加载加一，丢弃旧的返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);
		initViews();
		// initViews must run first, because loadFriends calls adapter.notifyDataSetChanged and the
		// adapter is only created in initViews.
		loadFriends();
	}

	private void initViews() {
		title_text.setText("好友");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackgroundResource(R.drawable.base_bg1);
		// 搜索框只作入口：点击打开搜索用户
		View searchBar = findViewById(R.id.searchBar);
		View key = searchBar.findViewById(R.id.et_key);
		// With focus turned off, a tap on the text field fires the click listener instead of
		// opening the keyboard.
		key.setFocusable(false);
		key.setFocusableInTouchMode(false);
		View.OnClickListener toSearch = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 112 is shared with the profile screen; onActivityResult does not
				// test for it and reloads only when the result carries changeFocus set to true.
				startActivityForResult(new Intent(IyaoMyFriendsActivity.this,
						IyaoSearchUsersActivity.class), 112);
			}
		};
		key.setOnClickListener(toSearch);
		searchBar.setOnClickListener(toSearch);

		listView = (ListView) findViewById(R.id.lsitView);
		View head = LayoutInflater.from(this).inflate(R.layout.my_attention__head, null);
		new_friend_rl = (RelativeLayout) head.findViewById(R.id.new_friend_rl);
		yiyang_assistant = (RelativeLayout) head.findViewById(R.id.yiyang_assistant);
		count = (TextView) head.findViewById(R.id.count);
		new_friend_rl.setOnClickListener(this);
		yiyang_assistant.setOnClickListener(this);
		// The header is added before setAdapter, so it becomes row 0 and shifts every friend row
		// down by one.
		listView.addHeaderView(head);
		// The adapter holds these same list objects, so loadFriends and the callbacks update it by
		// mutating them in place, never by replacing them.
		adapter = new MyFriendsAdapter(this, datas, contactList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are subtracted to map the list position onto datas; e.g. with one
				// header, position 3 is datas index 2, while the header itself gives -1 and is
				// ignored, as is any row past the profiles received so far.
				int p = position - listView.getHeaderViewsCount();
				if (p < 0 || p >= datas.size()) {
					return;
				}
				Intent intent = new Intent(IyaoMyFriendsActivity.this, OtherDataActivity.class);
				intent.putExtra("id", datas.get(p).getId() + "");
				startActivityForResult(intent, 112);
			}
		});
	}

	/**
	 * 好友 = 联系人 - 新朋友 - 群组 - 黑名单，逐个获取用户信息
	 */
	private void loadFriends() {
		// Bumping the counter first marks every reply still in flight from an earlier load as
		// stale.
		loadTimes++;
		datas.clear();
		contactList.clear();
		// The adapter is told at once, so old rows are not shown while the new replies are
		// pending.
		adapter.notifyDataSetChanged();
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
		Map<String, User> users = BaseApplication.getInstance().getContactList();
		for (Map.Entry<String, User> entry : users.entrySet()) {
			// The two fixed entries live in the same map as real users and are filtered out by
			// key; a blacklisted name is filtered the same way.
			if (!entry.getKey().equals(Constants.NEW_FRIENDS_USERNAME)
					&& !entry.getKey().equals(Constants.GROUP_USERNAME)
					&& !blackList.contains(entry.getKey())) {
				contactList.add(entry.getValue());
				// Each kept contact gets its own request tagged with the current load number; an
				// empty map sends nothing and leaves the list blank.
				getUserData(entry.getKey(), loadTimes);
			}
		}
	}

	private void getUserData(String id, final int times) {
		RequestParams params = new RequestParams();
		params.put("userID", id);
		HttpUtil.get(Constants.Urls.UserInfo, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The reply is used only while its tag still equals loadTimes, so answers to a
				// superseded load are discarded; a null body is ignored too.
				if (responseBody != null && times == loadTimes) {
					String json = new String(responseBody);
					CommonUtils.LD("IyaoMyFriendsActivity--->TAG", json);
					try {
						// A parse failure is caught and logged, so that friend is simply left out
						// of the list.
						UserData data = new Gson().fromJson(json, UserData.class);
						if (data != null) {
							datas.add(data);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Each failing request shows its own toast, so a load of many contacts can show
				// several.
				CommonUtils.showToast(IyaoMyFriendsActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	private void showNewFriendCount() {
		User user = BaseApplication.getInstance().getContactList()
				.get(Constants.NEW_FRIENDS_USERNAME);
		// The unread message count on the new-friends entry becomes the badge in the header.
		if (user != null && user.getUnreadMsgCount() > 0) {
			count.setVisibility(View.VISIBLE);
			count.setText(user.getUnreadMsgCount() + "");
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the header row.
			count.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_friend_rl:
			// Request code 113 makes onActivityResult reload the list on any return, whatever the
			// result.
			startActivityForResult(new Intent(this, ApplyFriendActivity.class), 113);
			break;
		case R.id.yiyang_assistant:
			Intent intent = new Intent(this, ChatActivity.class);
			// The chat opens for the fixed userId 10000 with a fixed display name, not for a
			// contact from the list.
			intent.putExtra("userId", "10000");
			intent.putExtra("name", "一样助手");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// && binds tighter than ||, so this reads: code 113, or any result whose data carries
		// changeFocus true; other codes with null data do nothing.
		if (requestCode == 113 || data != null && data.getBooleanExtra("changeFocus", false)) {
			loadFriends();
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		// Called on every resume, so the badge is refreshed whenever the screen comes back to the
		// front.
		showNewFriendCount();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
