/*
 * Lists the users on the chat SDK's local blacklist and lets each one be removed. onCreate reads
 * the blacklisted usernames and sends one user-info request per name. Each reply that parses into
 * UserData is appended to users, so rows appear in reply order, not blacklist order. A removal
 * first asks the server to update the relation. Only when the server answers state 1 does it
 * delete the name from the SDK blacklist and drop the row, so the local list changes only after
 * the server confirms.
 */
package com.fenreto.iyao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMContactManager;
import com.google.gson.Gson;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 黑名单：聊天黑名单中的用户，可移出黑名单
 */
public class IyaoBlackListActivity extends BaseIyaoActivity {
	private ListView listView;
	/**
	 * Shared by the request callbacks, which append or remove entries, and the adapter, which
	 * renders them.
	 */
	private List<UserData> users = new ArrayList<UserData>();
	private BlackListAdapter adapter;
	private MyLoginDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist);
		initViews();
		// Each blacklist username is sent to the server as a userID.
		List<String> names = EMContactManager.getInstance().getBlackListUsernames();
		for (int i = 0; i < names.size(); i++) {
			getUserData(names.get(i));
		}
	}

	private void initViews() {
		title_text.setText("黑名单");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
		listView = (ListView) findViewById(R.id.listview);
		adapter = new BlackListAdapter();
		listView.setAdapter(adapter);
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
	}

	/**
	 * 获取用户信息
	 */
	private void getUserData(String id) {
		RequestParams params = new RequestParams();
		params.put("userID", id);
		HttpUtil.get(Constants.Urls.UserInfo, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A null body is skipped, and a parse failure is only logged, so that user never
				// appears in the list.
				if (responseBody != null) {
					String json = new String(responseBody);
					CommonUtils.LD("IyaoBlackListActivity--->TAG", json);
					try {
						UserData data = new Gson().fromJson(json, UserData.class);
						if (data != null) {
							users.add(data);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every failed lookup shows its own toast, so three failures give three toasts.
				CommonUtils.showToast(IyaoBlackListActivity.this, "网络请求失败，请稍后重试");
			}
		});
	}

	/**
	 * 移出黑名单
	 */
	private void removeFromBlackList(final UserData user) {
		// The user id converted to a string; it is the friendID sent to the server and the name
		// removed from the SDK blacklist.
		final String id = user.getId() + "";
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("friendID", id);
		params.put("relationType", 0);
		// The dialog opens just before the request; both callbacks dismiss it.
		dialog.show();
		HttpUtil.get(Constants.Urls.UPDATEREL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dialog.dismiss();
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					// Only state 1 changes anything. Other states, a missing key or a bad body
					// fall through to the failure toast.
					if (jo.getInt("state") == 1) {
						EMContactManager.getInstance().deleteUserFromBlackList(id);
						// Removes the UserData captured when this row was bound.
						users.remove(user);
						adapter.notifyDataSetChanged();
						CommonUtils.showToast(IyaoBlackListActivity.this, "已黑名单列表移除");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				CommonUtils.showToast(IyaoBlackListActivity.this, "操作失败，请稍后重试~");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(IyaoBlackListActivity.this, "请求网络失败，请稍后重试");
			}
		});
	}

	private class BlackListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public UserData getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, but views are looked up on every bind, and the click listener is
			// replaced each time, so it always targets the user at this position.
			if (convertView == null) {
				convertView = LayoutInflater.from(IyaoBlackListActivity.this).inflate(R.layout.black_list_item, null);
			}
			ImageView head = (ImageView) convertView.findViewById(R.id.black_iv);
			TextView name = (TextView) convertView.findViewById(R.id.black_name);
			TextView age = (TextView) convertView.findViewById(R.id.black_age);
			TextView remove = (TextView) convertView.findViewById(R.id.black_remove);
			final UserData data = users.get(position);
			ImageLoader.getInstance().displayImage(data.getProfile_image_url(), head, ImageLoaderConfig.corn());
			name.setText(data.getName());
			age.setText(data.getAge());
			// Gender "m" gets the boy background; any other value, including null, gets the red
			// one.
			if ("m".equals(data.getGender())) {
				age.setBackgroundResource(R.drawable.boy_age_bg);
			} else {
				age.setBackgroundResource(R.drawable.red_background);
			}
			remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeFromBlackList(data);
				}
			});
			return convertView;
		}
	}

	/**
	 * Analytics resume and pause are paired.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
