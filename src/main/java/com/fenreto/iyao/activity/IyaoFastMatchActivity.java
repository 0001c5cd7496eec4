/*
 * Fetches cards of the same type as the current user's latest published card and lists the people
 * who published them. Two requests run in a chain. The first asks for the user's last published
 * card content, and its "state" string becomes the cardStoreContent of the second. The second
 * returns a JSON array, which is parsed into listData and shown through IyaoFastMatchAdapter. One
 * progress dialog covers both requests and is dismissed on every path that ends the chain. A list
 * tap opens the tapped publisher's profile, and the button closes the screen.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.adapter.IyaoFastMatchAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IyaoFastMatchActivity extends BaseSecondActivity implements
		View.OnClickListener {
	private ListView matchList;
	private Button knowBtn;
	private MyLoginDialog dialog;
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Filled only from the second request's response and read by the item click handler, so list
	 * positions match indexes here.
	 */
	private ArrayList<NearFragmentData> listData = new ArrayList<NearFragmentData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fastmatch);
		initViews();
		// Starts the request chain at creation, so the list loads once for each instance of this
		// screen.
		getLastCardContent();
	}

	private void getLastCardContent() {
		// Shown here and kept up until the second request ends, or until the first request fails
		// or returns nothing usable.
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "获取数据中...");
		dialog.show();
		RequestParams param = new RequestParams();
		param.put("userID", Constants.getUser().getId() + "");
		CommonUtils.LD(TAG, param.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET"
				+ "&req=GetLastPublishCardStoreContentByUserID", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
						dialog.dismiss();
						Toast toast = Toast.makeText(
								getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT);
						toast.show();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String str = new String(responseBody);
						CommonUtils.LD("TAG", str);
						// A body of exactly "{}" means there is no last card; the user gets a
						// toast and the chain stops here.
						if (str != null && !str.equals("{}")) {
							try {
								JSONObject json = new JSONObject(str);
								// The dialog stays open on this path, and GetConnectionCardList
								// dismisses it when its own request ends. An exception while
								// parsing or while starting the second request falls to the catch,
								// which closes the dialog.
								GetConnectionCardList(json.getString("state"));

							} catch (Exception e) {
								e.printStackTrace();
								dialog.dismiss();
								CommonUtils.showToast(getApplicationContext(), "请求异常请稍后再试");
							}
						} else {
							Toast toast = Toast.makeText(
									getApplicationContext(), "你的同类暂时还没出现呢~",
									Toast.LENGTH_SHORT);
							toast.show();
							dialog.dismiss();
						}
					}

				});
	}

	private void initViews() {
		knowBtn = (Button) findViewById(R.id.knowBtn);
		knowBtn.setOnClickListener(this);
		matchList = (ListView) findViewById(R.id.match_listView);
		matchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent(IyaoFastMatchActivity.this,
						OtherDataActivity.class);
				// The "id" extra carries the publisher's id from publishUser, not the card's id.
				in.putExtra("id", listData.get(position).getId());
				startActivity(in);
			}

		});
	}

	private void GetConnectionCardList(String str) {
		// Cleared before the request, so a repeated load does not append to rows from an earlier
		// one.
		listData.clear();
		RequestParams param = new RequestParams();
		param.put("userID", Constants.getUser().getId() + "");
		param.put("pageSize", -1);
		param.put("pageIndex", -1);
		param.put("cardStoreContent", str);
		// Sends whatever location Constants.Location holds at the moment of the call.
		param.put("latitude", Constants.Location.lat);
		param.put("longitude", Constants.Location.lng);

		CommonUtils.LD(TAG, param.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET"
				+ "&req=GetSameTypeCardList", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dialog.dismiss();
						Toast toast = Toast.makeText(
								getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT);
						toast.show();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Dismissed first, so every outcome below runs with the dialog already
						// closed.
						dialog.dismiss();
						String str = new String(responseBody);
						CommonUtils.LD("TAG", str);
						if (str != null && !str.equals("{}")) {
							try {
								JSONArray jsonarray = new JSONArray(str);
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject json = jsonarray
											.getJSONObject(i);
									NearFragmentData nfd = new NearFragmentData();
									// publishUser and cardInfo are read with getString and parsed
									// again. This works whether the server nests them as objects
									// or sends them as JSON text.
									JSONObject publishUser = new JSONObject(
											json.getString("publishUser"));
									JSONObject cardInfo = new JSONObject(
											json.getString("cardInfo"));
									nfd.setAge(publishUser.getString("age"));
									nfd.setContents(cardInfo
											.getString("contents"));
									nfd.setBackgroundColor(cardInfo
											.getString("backgroundColor"));
									nfd.setCardStoreID(cardInfo
											.getString("cardStoreID"));
									nfd.setGender(publishUser
											.getString("gender"));
									nfd.setName(publishUser
											.getString("nickName"));
									nfd.setCardID(json.getString("cardID"));
									nfd.setLatitude(publishUser
											.getString("Latitude"));
									nfd.setGrade(publishUser.getInt("grade"));
									nfd.setLongitude(publishUser
											.getString("Longitude"));
									nfd.setName(publishUser.getString("name"));
									nfd.setId(publishUser.getString("id"));
									nfd.setProfile_image_url(publishUser
											.getString("profile_image_url"));
									nfd.setSign(publishUser.getString("sign"));
									// The time stored as the publish time comes from the
									// publisher's LastLoginTime field.
									nfd.setPublishTime(publishUser
											.getString("LastLoginTime"));
									nfd.setCheckTimes(json
											.getString("checkTimes"));
									nfd.setRespondTimes(json
											.getString("respondTimes"));
									nfd.setDetail(json.getString("detail"));
									listData.add(nfd);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								CommonUtils.showToast(getApplicationContext(), "请求异常请稍后再试");
							}
							// A new adapter is created for each response rather than notifying an
							// existing one.
							matchList.setAdapter(new IyaoFastMatchAdapter(
									IyaoFastMatchActivity.this, listData));
						} else {
							Toast toast = Toast.makeText(
									getApplicationContext(), "暂时没有与您的卡相匹配的呢~",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.knowBtn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics libraries get paired resume and pause calls.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
