/*
 * Weekly ranking screen that pages through ranked users from the server, 10 per request. On page 1
 * the first three users fill three fixed slots in a list header and the rest go into the adapter's
 * list. Later pages are appended to the list whole. Pulling from the top resets to page 1 and
 * pulling from the bottom asks for the next page; an empty reply or a failed request steps the
 * page number back. Tapping a slot or a row opens MyDataActivity when the user's id matches the
 * signed-in user and OtherDataActivity otherwise.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.WeekRankAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;

import org.apache.http.Header;

public class IyaoWeekRankActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title;
	private RelativeLayout back;
	private PullToRefreshListView cardList;
	private WeekRankAdapter adapter;
	private ArrayList<UserData> listData;
	/**
	 * 1-based page number sent as pageIndex. It changes before each request and is rolled back
	 * when the reply is empty or the request fails.
	 */
	private int index = 1;
	private View headView;
	private TextView r_age1, r_age2, r_age3;
	private TextView r_name1, r_count1, r_name2, r_count2, r_name3, r_count3;
	private ImageView r_head1, r_head2, r_head3, r_vip1, r_vip2, r_vip3;
	private ImageView[] head;
	private ImageView[] vipIv;
	private TextView[] age, count, name;
	private RelativeLayout topLay1, topLay2, topLay3;
	private RelativeLayout[] topLays;
	/**
	 * Holds the whole first page including the top three; the header slot click handlers read
	 * indexes 0 to 2 from it.
	 */
	private ArrayList<UserData> datas;// 接收网络请求到的数据
	private MyLoginDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_week_rank);
		initViews();
	}

	private void initViews() {
		// Shown at the start of every request and dismissed in both the success and the failure
		// callbacks.
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		cardList = (PullToRefreshListView) findViewById(R.id.cardlist);
		listData = new ArrayList<UserData>();
		headView = getLayoutInflater().inflate(R.layout.activity_wr_item1, null);
		topLay1 = (RelativeLayout) headView.findViewById(R.id.top1Lay);
		topLay2 = (RelativeLayout) headView.findViewById(R.id.top2Lay);
		topLay3 = (RelativeLayout) headView.findViewById(R.id.top3Lay);
		topLay1.setOnClickListener(this);
		topLay2.setOnClickListener(this);
		topLay3.setOnClickListener(this);
		r_name1 = (TextView) headView.findViewById(R.id.r_name);
		r_name2 = (TextView) headView.findViewById(R.id.r_name1);
		r_name3 = (TextView) headView.findViewById(R.id.r_name2);
		r_head1 = (ImageView) headView.findViewById(R.id.r_head);
		r_head2 = (ImageView) headView.findViewById(R.id.r_head1);
		r_head3 = (ImageView) headView.findViewById(R.id.r_head2);
		r_vip1 = (ImageView) headView.findViewById(R.id.r_vip_chatacter);
		r_vip2 = (ImageView) headView.findViewById(R.id.r_vip_chatacter1);
		r_vip3 = (ImageView) headView.findViewById(R.id.r_vip_chatacter2);
		r_age1 = (TextView) headView.findViewById(R.id.r_sexAndAge);
		r_age2 = (TextView) headView.findViewById(R.id.r_sexAndAge1);
		r_age3 = (TextView) headView.findViewById(R.id.r_sexAndAge2);
		r_count1 = (TextView) headView.findViewById(R.id.r_count);
		r_count2 = (TextView) headView.findViewById(R.id.r_count1);
		r_count3 = (TextView) headView.findViewById(R.id.r_count2);

		// Grouping the views into arrays lets index i (0 to 2) address the slot for rank i+1 in
		// the fill loop of getRankList().
		name = new TextView[] { r_name1, r_name2, r_name3 };
		age = new TextView[] { r_age1, r_age2, r_age3 };
		count = new TextView[] { r_count1, r_count2, r_count3 };
		head = new ImageView[] { r_head1, r_head2, r_head3 };
		vipIv = new ImageView[] { r_vip1, r_vip2, r_vip3 };
		topLays = new RelativeLayout[] { topLay1, topLay2, topLay3 };
		// The header is added to the inner ListView before the real adapter is attached. Passing
		// false as isSelectable keeps the header from acting as a clickable row; its three slots
		// use their own listeners.
		cardList.setAdapter(null);
		final ListView list = cardList.getRefreshableView();
		list.addHeaderView(headView, null, false);
		adapter = new WeekRankAdapter(this, listData);
		cardList.setAdapter(adapter);
		// The first page is requested before the refresh listener is attached, with index still 1.
		getRankList();
		cardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current mode tells which edge was pulled: the top reloads from page 1, the
				// bottom loads the next page.
				if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					index = 1;
					getRankList();
				} else if (cardList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					index += 1;
					getRankList();
				}
			}
		});

		cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Two header rows come before the first list row, so position 2 maps to
				// listData.get(0), which on the first page is overall rank 4.
				if(Constants.getUser().getId()!=listData.get(position-2).getId()){
					Intent intent = new Intent(IyaoWeekRankActivity.this,
							OtherDataActivity.class);
					// The id is passed as a String extra.
					intent.putExtra("id", listData.get(position-2).getId()+"");
					startActivity(intent);
				}else{
					startActivity(new Intent(IyaoWeekRankActivity.this, MyDataActivity.class));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.top1Lay:
			// Slot 1 maps to datas.get(0); slots 2 and 3 below use indexes 1 and 2 in the same
			// way.
			if(Constants.getUser().getId()!=datas.get(0).getId()){
				Intent intent1 = new Intent(IyaoWeekRankActivity.this,
						OtherDataActivity.class);
				intent1.putExtra("id", datas.get(0).getId()+"");
				startActivity(intent1);
			}else{
				startActivity(new Intent(IyaoWeekRankActivity.this, MyDataActivity.class));
			}
			break;
		case R.id.top2Lay:
			if(Constants.getUser().getId()!=datas.get(1).getId()){
				Intent intent2 = new Intent(IyaoWeekRankActivity.this,
						OtherDataActivity.class);
				intent2.putExtra("id", datas.get(1).getId()+"");
				startActivity(intent2);
			}else{
				startActivity(new Intent(IyaoWeekRankActivity.this, MyDataActivity.class));
			}
			break;
		case R.id.top3Lay:
			if(Constants.getUser().getId()!=datas.get(2).getId()){
				Intent intent3 = new Intent(IyaoWeekRankActivity.this,
						OtherDataActivity.class);
				intent3.putExtra("id", datas.get(2).getId()+"");
				startActivity(intent3);
			}else{
				startActivity(new Intent(IyaoWeekRankActivity.this, MyDataActivity.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取周排行榜内容
	 */
	private void getRankList() {
		dialog.show();
		RequestParams params = new RequestParams();
		// Each request asks for 10 users on the page given by index.
		params.put("pageSize", 10);
		params.put("pageIndex", index);
		CommonUtils.LD("TAG", params.toString());
		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserRankingList",
				params, new AsyncHttpResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dialog.dismiss();
						String json = new String(responseBody);
						// The refresh animation ends before parsing, so the list is released
						// whatever the body contains.
						cardList.onRefreshComplete();
						CommonUtils.LD("SquareFragment--->TAG", json);
						// A body of four characters or fewer, such as an empty JSON array, counts
						// as no more data and is not parsed.
						if (json.length() > 4) {
							Gson gson = new Gson();
							ArrayList<UserData> page = gson.fromJson(json,
									new TypeToken<ArrayList<UserData>>() {
									}.getType());
							// Page 1 replaces everything. For example, 10 users give datas of size
							// 10, the header shows users 0 to 2, and listData gets users 3 to 9,
							// which is 7 rows.
							if (index == 1) {
								datas = page;
								String label = DateUtils
										.formatDateTime(
												IyaoWeekRankActivity.this,
												System.currentTimeMillis(),
												DateUtils.FORMAT_SHOW_TIME
														| DateUtils.FORMAT_SHOW_DATE
														| DateUtils.FORMAT_ABBREV_ALL);
								// The "last updated" label under the pull indicator changes only
								// on a full reload, not when more pages are appended.
								cardList.getLoadingLayoutProxy()
										.setLastUpdatedLabel("最近更新: " + label);
								listData.clear();
								for (int i = 3; i < datas.size(); i++) {
									listData.add(datas.get(i));
								}
								// size is the smaller of 3 and datas.size(). With 2 users, slot 3
								// is hidden, slots 1 and 2 are filled, and listData stays empty.
								int size = 3;
								if (size > datas.size()) {
									size = datas.size();
								}
								for (int i = size; i < 3; i++) {
									topLays[i].setVisibility(View.INVISIBLE);
								}
								for (int i = 0; i < size; i++) {
									topLays[i].setVisibility(View.VISIBLE);
									name[i].setText(datas.get(i).getName());
									// Only "f" gets the girl styling; every other gender value
									// gets the boy styling. setBounds is needed because
									// setCompoundDrawables draws with the drawable's current
									// bounds.
									if (datas.get(i).getGender().equals("f")) {
										age[i].setBackgroundResource(R.drawable.girl_age_bg);
										Drawable nav_up = getResources()
												.getDrawable(R.drawable.sex_girl);
										nav_up.setBounds(
												0,
												0,
												nav_up.getMinimumWidth(),
												nav_up.getMinimumHeight());
										age[i].setCompoundDrawables(nav_up,
												null, null, null);
									} else {
										age[i].setBackgroundResource(R.drawable.boy_age_bg);
										Drawable nav_up = getResources()
												.getDrawable(R.drawable.sex_boy);
										nav_up.setBounds(
												0,
												0,
												nav_up.getMinimumWidth(),
												nav_up.getMinimumHeight());
										age[i].setCompoundDrawables(nav_up,
												null, null, null);
									}
									age[i].setText(datas.get(i).getAge());
									count[i].setText("获得"
											+ datas.get(i)
													.getGetRespondTimes()
											+ "次一样");

									ImageLoader.getInstance().displayImage(
											datas.get(i).getProfile_image_url(),
											head[i]);
									// INVISIBLE instead of GONE keeps the badge's space, so the
									// slot layout does not shift between VIP and non-VIP users.
									if (datas.get(i).isVip()) {
										vipIv[i].setVisibility(View.VISIBLE);
									} else {
										vipIv[i].setVisibility(View.INVISIBLE);
									}
								}
							} else {
								// Later pages are appended whole; the top-three split happens only
								// for page 1.
								listData.addAll(page);
							}
							adapter.notifyDataSetChanged();
						} else {
							CommonUtils.showToast(
									IyaoWeekRankActivity.this, "没有更多咯~");
							// Stepping back means the next pull from the bottom requests the same
							// page again; index never goes below 1.
							if (index > 1) {
								index--;
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dialog.dismiss();
						cardList.onRefreshComplete();
						CommonUtils.showToast(IyaoWeekRankActivity.this,
								"网络请求失败，请稍后重试~");
						// A failed page request is rolled back in the same way, so a retry asks
						// for the page that failed.
						if (index > 1) {
							index--;
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics SDKs receive paired resume and pause calls so their session timing covers
		// this screen.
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
