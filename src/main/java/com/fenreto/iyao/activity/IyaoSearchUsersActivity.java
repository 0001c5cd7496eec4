/*
 * Searches users by keyword and lists the results. A search runs when the keyboard's search action
 * fires in the SearchBar's EditText, and each result set replaces the previous one. Tapping a row
 * opens another user's profile, a chat for id 10000, or the current user's own profile. A profile
 * opened for result can report "changeFocus". That flag is remembered and handed back with result
 * code 112 when this screen is left by the return button or the back key.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.MyFriendsAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.view.SearchBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class IyaoSearchUsersActivity extends BaseIyaoActivity {
	private ListView listView;
	private SearchBar searchBar;
	private MyFriendsAdapter searchAdapter;
	private List<UserData> users;
	private MyLoginDialog dialog;
	/**
	 * Set once any returned profile reports changeFocus and never cleared. While false, leaving
	 * sets no result.
	 */
	private boolean changefocus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention);
		initViews();
		// The adapter holds this same list object. search() therefore mutates it in place with
		// clear and addAll rather than replacing it.
		users = new ArrayList<UserData>();
		searchAdapter = new MyFriendsAdapter(this, users);
		listView.setAdapter(searchAdapter);
	}

	private void initViews() {
		title_text.setText("搜索用户");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackgroundResource(R.drawable.base_bg1);
		searchBar = (SearchBar) findViewById(R.id.searchBar);
		searchBar.setOnSearchListener(new SearchBar.OnSearchListener() {

			@Override
			public void onSearch(final View v) {
				((EditText) v).setOnEditorActionListener(new TextView.OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView v1, int actionId,
									KeyEvent event) {

								Log.v("actionId", actionId + "");
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									IyaoSearchUsersActivity.this.search(((EditText) v).getText().toString()
											.trim());
								}

								// Returning false leaves the event unconsumed, so the EditText's
								// default action handling still runs.
								return false;
							}
						});

			}

			@Override
			public void initState() {
			}

		});
		listView = (ListView) findViewById(R.id.lsitView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int posotion, long id) {
				Log.v("id", users.get(posotion).getId() + "");
				// Three cases by row id. Another user's id (not 10000) opens OtherDataActivity for
				// result with request code 112. Id 10000 opens ChatActivity. Only the current
				// user's own id reaches the last branch.
				if (users.get(posotion).getId() != Constants.getUser().getId()&&users.get(posotion).getId()!=10000) {
					Intent intent = new Intent(IyaoSearchUsersActivity.this,
							OtherDataActivity.class);
					intent.putExtra("id", users.get(posotion).getId() + "");
					startActivityForResult(intent, 112);
				} else if (users.get(posotion).getId() == 10000) {
					Intent intent = new Intent(IyaoSearchUsersActivity.this,
							ChatActivity.class);
					intent.putExtra("userId", users.get(posotion).getId());
					intent.putExtra("name", users.get(posotion).getName());
					startActivity(intent);
				} else {
					startActivity(new Intent(IyaoSearchUsersActivity.this,
							MyDataActivity.class));
				}

			}

		});
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// An empty result carries no data, so the flag and the super call are both skipped.
		if(data!=null){
		if(data.getBooleanExtra("changeFocus",false)){
			changefocus=true;
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The loading dialog is shown before the request, and both handlers dismiss it.
	 */
	protected void search(String keyword) {
		System.out.println(keyword);
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("latitude", Constants.getUser().getLatitude());
		params.put("longitude", Constants.getUser().getLongitude());
		params.put("pageIndex", -1);
		params.put("pageSize", -1);
		params.put("sex", "all");
		params.put("keyword", keyword);
		CommonUtils.LD("IyaoSearchUsersActivity--->params", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=SearchUserByNameAndAiyaID", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						dialog.dismiss();
						if (responseBody != null) {
							String result = new String(responseBody);
							// The literal "{}" body means no match. The list is then emptied so
							// old results do not linger under the toast.
							if (!result.equals("{}")) {
								Gson gson = new Gson();
								List<UserData> list = gson
										.fromJson(
												result,
												new TypeToken<List<UserData>>() {
												}.getType());
								// Results replace the list rather than being appended, since every
								// search asks for the full set.
								if (list != null) {
									users.clear();
									users.addAll(list);
									searchAdapter.notifyDataSetChanged();
								}
							} else {
								Toast.makeText(
										IyaoSearchUsersActivity.this
												.getApplicationContext(),
										"未搜索到相关用户", Toast.LENGTH_SHORT).show();
								users.clear();
								searchAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(
								IyaoSearchUsersActivity.this
										.getApplicationContext(),
								"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_back:
			// Result code 112 with changeFocus is set only when a profile reported a change;
			// otherwise the activity finishes with no result set.
			if(changefocus){
			Intent data = new Intent();
			data.putExtra("changeFocus", changefocus);
			setResult(112, data);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the return-button logic, so both exits report changeFocus the same
		// way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(changefocus){
				Intent data = new Intent();
				data.putExtra("changeFocus", changefocus);
				setResult(112, data);
				}
			finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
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
