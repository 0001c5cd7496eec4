/*
 * Shows a pull-to-refresh list of cards in one of two modes, chosen by whether the "id" extra is
 * empty. With no id it fetches one card by "cardID", and the reply is a single JSON object. With
 * an id it pages through that user's cards 10 at a time, and the reply is a JSON array. Both
 * loaders share listData, the adapter and the page counter index. They clear the list when loading
 * page 1 and append on later pages. They step index back after an empty or failed page. Once rows
 * exist, settitle picks the heading from the first card's publisher.
 */
package com.fenreto.iyao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.adapter.NearFragmentAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IyaoResonatesHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout back;
	private PullToRefreshListView cardList;
	private List<NearFragmentData> listData;
	private NearFragmentAdapter adapter;
	/**
	 * 1-based page number sent as pageIndex. A pull-down resets it to 1 and a pull-up increments
	 * it before the request. An empty reply or a failure moves it back by one, so the next pull-up
	 * asks for the same page again.
	 */
	private int index = 1;
	/**
	 * User whose card history is listed. When empty, the screen runs in single-card mode using
	 * cardID instead.
	 */
	private String id;
	private TextView title;
	private String cardID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resonates_history);
		id = getIntent().getStringExtra("id");
		cardID = getIntent().getStringExtra("cardID");
		initViews();
		// The same mode test is repeated in the refresh listener, so the first load and later
		// pulls always hit the same endpoint.
		if (StringUtils.isEmpty(id)) {
			getCardDetail();
		} else {
			getHistoryCard();
		}
	}

	/**
	 * Fetches one card. The list is emptied before the request, so stale rows vanish even if the
	 * request fails.
	 */
	private void getCardDetail() {
		listData.clear();
		adapter.notifyDataSetChanged();
		RequestParams params = new RequestParams();
		params.put("cardID", cardID);
		CommonUtils.LD("TAG", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardInfoByID", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String result = new String(arg2);
						CommonUtils.LD("TAG", result);
						// Stops the refresh animation before any parsing, so it ends even when
						// parsing throws.
						cardList.onRefreshComplete();
						// Only a first-page load stamps the "last updated" label and clears old
						// rows; other pages append to what is shown.
						if (index == 1) {
							String label = DateUtils.formatDateTime(
									IyaoResonatesHistoryActivity.this, System
											.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							cardList.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最近更新: " + label);
							listData.clear();
							adapter.notifyDataSetChanged();
						}
						// A body of 5 characters or fewer is treated as "nothing more", not
						// parsed. For example, an empty JSON array is 2 characters and lands in
						// the else branch.
						if (result.length() > 5) {
							try {
								JSONObject object = new JSONObject(result);
								NearFragmentData nearFragmentData = new NearFragmentData();
								// publishUser and cardInfo are read with getString and parsed
								// again. That accepts either a nested object or an object
								// serialized as a string.
								JSONObject puser = new JSONObject(object
										.getString("publishUser"));
								JSONObject cardInfo = new JSONObject(
										object.getString("cardInfo"));
								nearFragmentData.setAge(puser.getString("age"));
								nearFragmentData.setContents(cardInfo
										.getString("contents"));
								nearFragmentData.setCardStoreID(cardInfo
										.getString("cardStoreID"));
								nearFragmentData
										.setBackgroundColor(cardInfo
												.getString("backgroundColor"));
								nearFragmentData.setGender(puser
										.getString("gender"));
								nearFragmentData.setCardID(object
										.getString("cardID"));
								nearFragmentData.setLatitude(puser
										.getString("Latitude"));
								// getInt and getBoolean throw JSONException when the key is
								// missing or not convertible. That jumps to the catch before the
								// card is added.
								nearFragmentData.setGrade(puser.getInt("grade"));
								nearFragmentData.setLongitude(puser
										.getString("Longitude"));
								nearFragmentData.setName(puser
										.getString("name"));
								nearFragmentData.setId(puser.getString("id"));
								nearFragmentData.setProfile_image_url(puser
										.getString("profile_image_url"));
								nearFragmentData.setPublishTime(object
										.getString("publishTime"));
								nearFragmentData.setCheckTimes(object
										.getString("checkTimes"));
								nearFragmentData.setRespondTimes(object
										.getString("respondTimes"));
								nearFragmentData.setDetail(object
										.getString("detail"));
								nearFragmentData.setCardStoreContent(object
										.getString("cardStoreContent"));
								nearFragmentData.setImg(object
										.getString("img"));
								nearFragmentData.setVip(puser
										.getBoolean("isVip"));
								listData.add(nearFragmentData);
								// settitle reads listData.get(0), so it must run after the add.
								settitle();
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
								CommonUtils.showToast(
										IyaoResonatesHistoryActivity.this, "网络请求失败，请稍后重试~");
							}
						} else {
							CommonUtils.showToast(
									IyaoResonatesHistoryActivity.this, "没有更多啦~");
							// Trace: at page 3 a pull-up makes index 4; an empty reply puts it
							// back to 3, and the next pull-up requests 4 again. Page 1 is never
							// decremented.
							if (index > 1) {
								index--;
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						cardList.onRefreshComplete();
						CommonUtils.showToast(
								IyaoResonatesHistoryActivity.this, "网络请求失败，请稍后重试~");
						if (index > 1) {
							index--;
						}
					}
				});
	}

	private void initViews() {
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		cardList = (PullToRefreshListView) findViewById(R.id.cardlist);
		listData = new ArrayList<NearFragmentData>();
		adapter = new NearFragmentAdapter(this, listData);
		adapter.isNeedHide = true;
		cardList.setAdapter(adapter);
		// The current mode tells a pull-down (reload from page 1) from a pull-up (next page).
		cardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					index = 1;
					if (StringUtils.isEmpty(id)) {
						getCardDetail();
					} else {
						getHistoryCard();
					}
				} else if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					index++;
					if (StringUtils.isEmpty(id)) {
						getCardDetail();
					} else {
						getHistoryCard();
					}
				}

			}
		});
	}

	/**
	 * Compares the first card's publisher id, a String, with the logged-in user's id turned into a
	 * String by concatenation. A match shows the "my" heading, otherwise the "their" heading.
	 */
	private void settitle() {
		if (listData.get(0).getId()
				.equals(Constants.getUser().getId() + "")) {
			title.setText("我的同感");
		} else {
			title.setText("TA的同感");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取用户的卡片历史
	 */
	private void getHistoryCard() {
		// Requests page index of the user's cards with 10 cards per page.
		RequestParams params = new RequestParams();
		params.put("userID", id);
		params.put("pageSize", 10);
		params.put("pageIndex", index);
		CommonUtils.LD("TAG", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetCardListOfUser", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String result = new String(arg2);
						CommonUtils.LD("TAG", result);
						cardList.onRefreshComplete();
						if (index == 1) {
							String label = DateUtils.formatDateTime(
									IyaoResonatesHistoryActivity.this, System
											.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							cardList.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最近更新: " + label);
							listData.clear();
							adapter.notifyDataSetChanged();
						}
						if (result.length() > 5) {
							try {
								// Each array element is mapped to a NearFragmentData with the same
								// fields as in getCardDetail.
								JSONArray jsonArray = new JSONArray(result);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									NearFragmentData nearFragmentData = new NearFragmentData();
									JSONObject puser = new JSONObject(object
											.getString("publishUser"));
									JSONObject cardInfo = new JSONObject(
											object.getString("cardInfo"));
									nearFragmentData.setAge(puser
											.getString("age"));
									nearFragmentData.setContents(cardInfo
											.getString("contents"));
									nearFragmentData.setCardStoreID(cardInfo
											.getString("cardStoreID"));
									nearFragmentData
											.setBackgroundColor(cardInfo
													.getString("backgroundColor"));
									nearFragmentData.setGender(puser
											.getString("gender"));
									nearFragmentData.setCardID(object
											.getString("cardID"));
									nearFragmentData.setLatitude(puser
											.getString("Latitude"));
									nearFragmentData.setGrade(puser
											.getInt("grade"));
									nearFragmentData.setLongitude(puser
											.getString("Longitude"));
									nearFragmentData.setName(puser
											.getString("name"));
									nearFragmentData.setId(puser
											.getString("id"));
									nearFragmentData
											.setProfile_image_url(puser
													.getString("profile_image_url"));
									nearFragmentData.setPublishTime(object
											.getString("publishTime"));
									nearFragmentData.setCheckTimes(object
											.getString("checkTimes"));
									nearFragmentData.setRespondTimes(object
											.getString("respondTimes"));
									nearFragmentData.setDetail(object
											.getString("detail"));
									nearFragmentData
											.setCardStoreContent(object
													.getString("cardStoreContent"));
									nearFragmentData.setImg(object
											.getString("img"));
									nearFragmentData.setVip(puser
											.getBoolean("isVip"));
									listData.add(nearFragmentData);
									// Runs once per card, but only the first element decides the
									// title.
									settitle();
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
								adapter.notifyDataSetChanged();
								CommonUtils.showToast(
										IyaoResonatesHistoryActivity.this, "网络请求失败，请稍后重试~");
							}
						} else {
							CommonUtils.showToast(
									IyaoResonatesHistoryActivity.this, "没有更多啦~");
							if (index > 1) {
								index--;
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						cardList.onRefreshComplete();
						CommonUtils.showToast(
								IyaoResonatesHistoryActivity.this, "网络请求失败，请稍后重试~");
						if (index > 1) {
							index--;
						}
					}
				});
	}

	/**
	 * Reports this screen to both analytics SDKs. onPause below must pair with it.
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
