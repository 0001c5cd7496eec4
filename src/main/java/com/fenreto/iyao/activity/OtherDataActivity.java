/*
 * Shows another user's profile and lets the viewer message, befriend, unfriend, blacklist or
 * report them. On creation a worker thread classifies the target as contact, blacklisted or
 * neither and posts a code to the main-thread handler. The handler sets relationType and noAccess,
 * then loads the profile directly for contacts or after a VIP check for others. The profile
 * response fills the text views, the level bar and the square photo pager: every photo is real for
 * contacts or VIPs, otherwise only the first, with lock images for the rest. Button clicks send
 * relation requests that update relationType and changeFocus, and changeFocus is returned to the
 * caller when leaving.
 */
package com.fenreto.iyao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.User;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.model.VipInfo;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.fenreto.iyao.util.UserInfoUtil;
import com.fenreto.iyao.view.ReportDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的信息。
 * 若无权限，仅可以查看第一张图片。
 */
public class OtherDataActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout vpLay, more;
	private TextView name;
	private ViewPager photoVp;
	private TextView sexAnAgeTv, constellTv, signTv, gradeTv, gradeScaleTv,
			gradeScale2Tv,bloodTypeTv;
	private TextView lastLoginTimeTv;
	private TextView distanceTv;
	private TextView aiIdtv, msgTv, relTv, jobTv;

	private RelativeLayout back;
	private LinearLayout navLay, msgLay, relLay;
	private ReportDialog reportDialog = null;
	private RelativeLayout cardHistory;
	private TextView clickTipTv;

	private String id;
	private PhotoPagerAdapter adapter;
	/**
	 * Photo URLs from the last profile response; its size also sets how many nav dots exist and
	 * which URLs the viewer opens.
	 */
	private ArrayList<String> imgsList;
	/**
	 * Pages backing PhotoPagerAdapter; rebuilt by initImgViews or showAllImgs, so the page count
	 * follows this list rather than imgsList.
	 */
	private ArrayList<ImageView> imgViews;
	UserData userInfo;
	/**
	 * 1 = contact, -1 = blacklisted, 0 = neither; set by the handler, changeRel and delFriends,
	 * and read to gate photos, history, the relation button and the report dialog.
	 */
	private int relationType = 0;
	/**
	 * Becomes true only after a successful friend deletion; back navigation then returns it with
	 * result code 112.
	 */
	private boolean changeFocus = false;
	/**
	 * Starts locked; cleared for contacts or VIP viewers and read at click time by the pager,
	 * where locked means only page 0 opens the image viewer.
	 */
	private boolean noAccess = true;
	private MyLoginDialog dialog;

	/**
	 * Filled on the worker thread from the application's contact map, excluding the two
	 * placeholder keys and blacklisted names.
	 */
	private List<User> contactList = new ArrayList<User>();
	/**
	 * Lock bitmaps decoded for locked pages, kept so onDestroy can recycle them.
	 */
	private ArrayList<Bitmap> bitmaps;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherdata_new);
		// Views and the adapter must exist before the relation check starts, because the handler
		// writes to relTv and the pager.
		initViews();
		// String.valueOf turns a missing extra into the text "null" instead of a null reference.
		id = new StringBuilder(String.valueOf(getIntent().getStringExtra("id"))).toString();
		getRelationOfUsers();// 获取与对方的关系

	}

	private void initViews() {
		// The loading dialog is shown only by report and changeRel, but getData and those
		// callbacks all dismiss it.
		dialog = new MyLoginDialog(OtherDataActivity.this, R.style.myDialogTheme,"数据加载中...");
		imgsList = new ArrayList<String>();
		imgViews = new ArrayList<ImageView>();
		bitmaps=new ArrayList<>();
		cardHistory = (RelativeLayout) findViewById(R.id.data_cardHis);
		cardHistory.setOnClickListener(this);
		clickTipTv = (TextView) findViewById(R.id.data_clickTip);
		msgTv = (TextView) findViewById(R.id.data_otherMsg);
		relTv = (TextView) findViewById(R.id.data_rel);
		sexAnAgeTv = (TextView) findViewById(R.id.data_sexAndAge);
		constellTv = (TextView) findViewById(R.id.data_constellation);
		lastLoginTimeTv = (TextView) findViewById(R.id.data_lastLoginTime);
		distanceTv = (TextView) findViewById(R.id.data_distance);
		aiIdtv = (TextView) findViewById(R.id.data_aiId);
		jobTv = (TextView) findViewById(R.id.data_job);
		bloodTypeTv = (TextView) findViewById(R.id.data_bloodtype);
		signTv = (TextView) findViewById(R.id.data_sign);
		gradeTv = (TextView) findViewById(R.id.data_grade);
		gradeScaleTv = (TextView) findViewById(R.id.data_grade_scale);
		gradeScale2Tv= (TextView) findViewById(R.id.data_grade_scale2);
		msgLay = (LinearLayout) findViewById(R.id.data_msgLay);
		relLay = (LinearLayout) findViewById(R.id.data_relLay);
		msgLay.setOnClickListener(this);
		relLay.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		more = (RelativeLayout) findViewById(R.id.otherdata_more);
		more.setOnClickListener(this);

		vpLay = (RelativeLayout) findViewById(R.id.vp_lay);
		photoVp = (ViewPager) findViewById(R.id.photo_vp);

		// Making the pager area as tall as the screen is wide keeps it square, e.g. a 1080 px wide
		// screen gives a 1080 px tall area.
		DisplayMetrics dm = new DisplayMetrics();// 获取屏幕宽度，图片区域为正方形
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				dm.widthPixels);
		vpLay.setLayoutParams(params);

		navLay = (LinearLayout) findViewById(R.id.otherdata_navLayout);

		adapter = new PhotoPagerAdapter();
		photoVp.setAdapter(adapter);
		// Keeps the nav dots in step with swiping.
		photoVp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				selectNav(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Assumes navLay holds one dot per URL, in order, as addNavIcon builds them.
	 */
	private void selectNav(int position) {
		for (int i = 0; i < imgsList.size(); i++) {
			ImageView icon = (ImageView) navLay.getChildAt(i);
			if (i == position) {
				icon.setImageResource(R.drawable.login_bg_icon2);
			} else {
				icon.setImageResource(R.drawable.login_bg_icon1);
			}
		}
	}

	/**
	 * 无权限时：第一张显示真实图片，其余显示锁定图。
	 */
	private void initImgViews() {
		// Expects at least one URL; page 0 always shows the real first photo.
		ImageView img = new ImageView(this);
		ImageLoader.getInstance().displayImage(imgsList.get(0), img);
		img.setScaleType(ScaleType.CENTER_CROP);
		imgViews.add(img);

		for (int i = 1; i < imgsList.size(); i++) {
			ImageView img0 = new ImageView(this);

			// Each locked page decodes its own bitmap, and each one is added to bitmaps for
			// release in onDestroy.
			Bitmap bitmap = LoginActivity.readBitMap(this,R.drawable.vp_lock);

			img0.setImageBitmap(bitmap);
			img0.setScaleType(ScaleType.CENTER_CROP);
			imgViews.add(img0);
			bitmaps.add(bitmap);
		}
		adapter.notifyDataSetChanged();
	}

	private void addNavIcon() {
		// Dots are 25x25 pixels with 10 px on each side; the first starts highlighted to match
		// page 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
		params.setMargins(10, 0, 10, 0);
		for (int i = 0; i < imgsList.size(); i++) {
			ImageView icon = new ImageView(this);
			icon.setScaleType(ScaleType.CENTER_CROP);
			if (i == 0) {
				icon.setImageResource(R.drawable.login_bg_icon2);
			} else {
				icon.setImageResource(R.drawable.login_bg_icon1);
			}
			icon.setLayoutParams(params);
			navLay.addView(icon);
		}
	}

	/**
	 * 点击缩略图
	 * 
	 * @param position
	 * @param urls2
	 */
	private void imageBrower(int position, String[] urls2) {
		// The viewer receives the URL array and the index to open at.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2); // 图片url集合
		intent.putExtra("image_index", position); // 当前点击图片下标
		startActivity(intent);
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Counts built pages, so locked placeholder pages are included.
			return imgViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The listener reads noAccess when tapped, not when the page is built, so access
			// granted later applies to pages already shown.
			imgViews.get(position).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// With access, every URL opens at the tapped index; without it, only page 0
					// opens, as a one-URL array, and taps on locked pages do nothing.
					if (!noAccess) {
						if (imgsList.size() > 0) {
							String[] urls2 = new String[imgsList.size()];
							for (int i = 0; i < imgsList.size(); i++) {
								urls2[i] = imgsList.get(i);
							}
							imageBrower(position, urls2);
						}
					} else {
						if (position == 0) {
							String[] urls2 = {imgsList.get(0)};
							imageBrower(0, urls2);
						}
					}
				}
			});
			container.addView(imgViews.get(position));
			return imgViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imgViews.get(position));
		}
	}

	/**
	 * 判断是否是vip，并作相应地处理。
	 */
	private void chargeisVip() {
		// VIP info is cached in Constants; when absent it is fetched, stored, and this method
		// re-enters so the cached branch makes the decision.
		if(Constants.getVipInfo() == null){
			RequestParams params = new RequestParams();
			params.put("userID", Constants.getUser().getId());
			CommonUtils.LD("OtherDataActivity--->TAG", params.toString());
			HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-6.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=GetUserVipInfo", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					// An empty body leaves the cache empty and loads the profile without changing
					// noAccess.
					if (json.length() > 0) {
						Gson gson = new Gson();
						VipInfo info = gson.fromJson(json, VipInfo.class);
						Constants.setVipInfo(info);
						chargeisVip();
						return;
					}
					getData(id);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// A failed VIP request still loads the profile, leaving photos locked because
					// noAccess stays at its initial true.
					CommonUtils.showToast(OtherDataActivity.this, "获取vip信息失败，请稍后重试~");
					getData(id);
				}
			});
		}else {
			// Only isVip 1 unlocks and 0 locks; any other value leaves noAccess as it was.
			// showAllImgs may run before any URLs arrive, so getData rebuilds the pages later.
			if (Constants.getVipInfo().getIsVip() == 1) {
				showAllImgs();
				noAccess = false;
			} else if (Constants.getVipInfo().getIsVip() == 0) {
				noAccess = true;
			}
			getData(id);
		}
	}

	/**
	 * 获取与对方的关系：好友、黑名单或普通。
	 */
	private void getRelationOfUsers() {

		// The contact and blacklist lookups run off the main thread; results come back only as
		// handler codes 1, 2 or 3.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> blackuses = null;
				try {
					// 获取黑名单列表
					blackuses = EMContactManager.getInstance()
							.getBlackListUsernames();
					Map<String, User> users = BaseApplication.getInstance()
							.getContactList();
					Iterator<Entry<String, User>> iterator = users.entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Entry<String, User> entry = iterator.next();
						// The two placeholder list entries and any blacklisted user are skipped
						// when collecting contacts.
						if (!entry.getKey().equals(
								"item_new_friends")
								&& !entry
										.getKey()
										.equals("item_groups")
								&& !blackuses.contains(entry.getKey())) {
							contactList.add(entry.getValue());
						}
					}
					EMContactManager.getInstance()
							.getContactUserNames();

					// The target counts as a contact only when exactly one collected entry has the
					// same username.
					int num = 0;
					for (int i = 0; i < contactList.size(); i++) {
						if (contactList.get(i).getUsername().equals(id)) {
							num++;
						}
					}

					// Contact status wins over blacklist status; anything else, including an SDK
					// exception below, is treated as an ordinary user.
					if (num == 1) {
						handler.sendEmptyMessage(1);
					} else if (blackuses.contains(id)) {
						handler.sendEmptyMessage(2);
					} else {
						Log.d("ee", "--e3-");
						handler.sendEmptyMessage(3);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
					Log.d("ee", "--e-" + e.toString());
					handler.sendEmptyMessage(3);
				}
			}
		}).start();

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 好友
			case 1:
				relationType = 1;
				noAccess = false;
				relTv.setText("解除好友");
				getData(id);
				break;
			// 黑名单
			case 2:
				relationType = -1;
				chargeisVip();
				break;
			// 普通
			case 3:
				relationType = 0;
				chargeisVip();
				relTv.setText("加好友");
				break;
			}
		};
	};

	/**
	 * 显示所有图片
	 */
	private void showAllImgs() {
		// Replaces all pages with real images, one per URL, in URL order.
		imgViews.clear();
		for (int i = 0; i < imgsList.size(); i++) {
			ImageView img = new ImageView(this);
			ImageLoader.getInstance().displayImage(imgsList.get(i), img);
			img.setScaleType(ScaleType.CENTER_CROP);
			imgViews.add(img);
		}
		adapter.notifyDataSetChanged();
	}

	private void getData(final String id) {
		RequestParams params = new RequestParams();
		// With an empty id no userID parameter is sent.
		if (!StringUtils.isEmpty(id))
			params.put("userID", id);

		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=GetUserInfoByID",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						dialog.dismiss();
						String json = new String(responseBody);
						CommonUtils.LD("TAG", json);
						try {
							Gson gson = new Gson();
							userInfo = gson.fromJson(json, UserData.class);
							// A missing or "0" ID triggers a request to assign one; its result is
							// only logged and this screen shows the value it already has.
							if (StringUtils.isEmpty(userInfo.getAiyaID())
									|| userInfo.getAiyaID().equals("0")) {
								addAiyaId(id);
							}

							name.setText(userInfo.getName());
							if (!StringUtils.isEmpty(userInfo.getGender())) {
								// "m" selects the boy styling and any other non-empty value the
								// girl styling; an empty gender keeps the layout defaults.
								if (userInfo.getGender().equals("m")) {
									sexAnAgeTv
											.setBackgroundResource(R.drawable.boy_age_bg);
									Drawable nav_up = getResources()
											.getDrawable(R.drawable.sex_boy);
									nav_up.setBounds(0, 0,
											nav_up.getMinimumWidth(),
											nav_up.getMinimumHeight());
									sexAnAgeTv.setCompoundDrawables(nav_up,
											null, null, null);
									gradeTv.setTextColor(getResources().getColor(R.color.blue));
									gradeScaleTv.setBackground(getResources().getDrawable(R.drawable.corners_bg_blue));
								} else {
									sexAnAgeTv
											.setBackgroundResource(R.drawable.girl_age_bg);
									Drawable nav_up = getResources()
											.getDrawable(R.drawable.sex_girl);
									nav_up.setBounds(0, 0,
											nav_up.getMinimumWidth(),
											nav_up.getMinimumHeight());
									sexAnAgeTv.setCompoundDrawables(nav_up,
											null, null, null);
									gradeScaleTv.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
									gradeTv.setTextColor(getResources().getColor(R.color.red_light));
								}
							}
							sexAnAgeTv.setText(userInfo.getAge());
							String birthDay = userInfo.getBirth();

							if (userInfo.getAndromeda() != null
									&& !userInfo.getAndromeda().equals("")) {
								constellTv.setText(userInfo.getAndromeda());
							} else {
								// 没有星座时按生日计算
								if (birthDay != null && !birthDay.equals("")) {
									int month = Integer.parseInt(birthDay
											.substring(5, 7));
									int day = Integer.parseInt(birthDay
											.substring(8, 10));
									constellTv.setText(UserInfoUtil
											.chargeCostell(month, day));
								}
							}

							Calendar c = Calendar.getInstance();
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							String dateStr = userInfo.getLastLoginTime();
							// The server separates date and time with "T"; replacing it lets the
							// space-separated pattern parse.
							dateStr = dateStr.replace("T", " ");
							try {
								Date date = df.parse(dateStr);
								// Elapsed seconds drive the label: under 60 s "刚刚", under 60 min
								// minutes, under 24 h hours, up to 15 days days, then "很久前". For
								// example, 90000 s is 1500 min, then 25 h, then 1 day, giving
								// "1天前".
								long second = (int) ((c.getTimeInMillis() - date
										.getTime()) / 1000);
								if (second > 59) {
									int minute = (int) (second / 60);
									if (minute > 59) {
										int hours = minute / 60;
										if (hours > 23) {
											int days = hours / 24;
											if (days > 15) {
												lastLoginTimeTv
														.setText("很久前");
											} else {
												lastLoginTimeTv
														.setText(days + "天前");
											}
										} else {
											lastLoginTimeTv.setText(hours
													+ "小时前");
										}
									} else {
										lastLoginTimeTv.setText(minute + "分钟前");
									}
								} else {
									lastLoginTimeTv.setText("刚刚");
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// The distance result is multiplied by 1000 and truncated before
							// formatting, e.g. 2.5 becomes 2500.
							double distance = UserInfoUtil.distanceOfTwoPoints(
									Constants.Location.lat,
									Constants.Location.lng,
									userInfo.getLatitude(),
									userInfo.getLongitude());
							distance *= 1000;
							distanceTv
									.setText(UserInfoUtil.distanceStr((int) distance));

							aiIdtv.setText(userInfo.getAiyaID());
							jobTv.setText(userInfo.getJob());
							bloodTypeTv.setText(userInfo.getBloodType());
							signTv.setText(userInfo.getSign());
							gradeTv.setText("LV" + userInfo.getGrade());

							// Progress through the current level: score 150, level start 100 and
							// next level 200 give 0.5.
							float scale = (float) (userInfo.getScore()-userInfo.getScoreOfCurrentLevel())/(userInfo.getScoreOfNextLevel()-userInfo.getScoreOfCurrentLevel());
							Log.v("scale","比例"+scale);
							LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT);
							// The two weights always sum to 10, so the filled part takes
							// (10*scale+0.5)/10 of the row; 0.5 gives 5.5 and 4.5, and 0 still
							// leaves a 0.5 sliver.
							layparams.weight = 10*scale+0.5f;
							gradeScaleTv.setLayoutParams(layparams);

							LinearLayout.LayoutParams layparams1 = new LinearLayout.LayoutParams( 0, LayoutParams.WRAP_CONTENT);
							layparams1.weight = 10-10*scale-0.5f;
							gradeScale2Tv.setLayoutParams(layparams1);

							// The URL list is cleared before refilling, and the image list arrives
							// as a JSON array string, so it is parsed in a second step.
							imgsList.clear();
							Log.v("userInfo", userInfo.toString());
							Log.v("userInfo.getImageList",
									String.valueOf(userInfo
											.getImageList()));
							List<String> imgstrs = gson
									.fromJson(
											userInfo.getImageList(),
											new TypeToken<List<String>>() {
											}.getType());
							if (imgstrs != null) {
								imgsList.addAll(imgstrs);
								// For contacts the first test is false, so the cached VIP info is
								// not read; otherwise photos stay locked unless the viewer is VIP.
								if (relationType != 1
										&& Constants.getVipInfo().getIsVip() != 1) {
									initImgViews();
								} else {
									showAllImgs();
								}
								// Dots are added after the pages so their count matches imgsList.
								addNavIcon();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A result is set only if a friend deletion succeeded on this screen; otherwise the caller
		// gets no data.
		case R.id.back:
			if (changeFocus) {
				Intent data = new Intent();
				data.putExtra("changeFocus", changeFocus);
				setResult(112, data);
			}
			finish();
			break;
		case R.id.data_msgLay:
			Intent intent = new Intent(this, ChatActivity.class);
			// The chat screen gets the target id and the name currently displayed.
			intent.putExtra("userId", id);// 对方账号
			intent.putExtra("name", name.getText().toString());// 对方昵称
			startActivity(intent);
			break;
		case R.id.data_relLay:
			// Contacts get a removal confirmation; for anyone else a contact request is sent, and
			// the toast appears whether or not the call threw.
			if (relationType == 1) {
				showConfirmDialog();
			} else {
				try {
					EMContactManager.getInstance().addContact(id, "我想添加你为好友");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				CommonUtils.showToast(this, "已向对方申请");
			}
			break;
		case R.id.data_cardHis:
			// Resonance history opens for contacts or VIP viewers, using the cached VIP info.
			if (relationType == 1 || Constants.getVipInfo().getIsVip() == 1) {
				Intent i = new Intent(this, IyaoResonatesHistoryActivity.class);
				i.putExtra("id", id);
				startActivity(i);
			} else {
				CommonUtils.showToast(this, "你们还不是好友，不可以查看TA的历史共鸣哦~");
			}
			break;
		case R.id.otherdata_more:
			showReportDialog();
			break;
		default:
			break;
		}
	}

	private void showReportDialog() {
		// relationType is passed so the dialog can reflect the current relation.
		reportDialog = new ReportDialog(this, R.style.myDialogTheme,
				new ReportDialog.ReportDialoglistener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						// The delete button toggles the blacklist. A user not yet blacklisted is
						// blacklisted and the reverse relation (type 2) is deleted; a blacklisted
						// user is restored to ordinary.
						case R.id.delete:
							if (relationType != -1) {
								changeRel(-1);
								delFriends(2);
							} else {
								changeRel(0);
							}
							break;
						case R.id.report:
							report();
							break;
						case R.id.report_cancel:
							reportDialog.dismiss();
							break;
						default:
							break;
						}
						// The dialog closes after any button, so the cancel branch dismisses it
						// twice.
						reportDialog.dismiss();
					}
				}, relationType);
		reportDialog.showDialog(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key repeats the back button's result handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (changeFocus) {
				Intent data = new Intent();
				data.putExtra("changeFocus", changeFocus);
				setResult(112, data);
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 给指向他人数据的用户添加aiyaId（如果没有的话）
	 * 
	 * @param id
	 */
	private void addAiyaId(String id) {
		RequestParams params = new RequestParams();
		params.put("userID", id);
		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=GiveUserAiyaID",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						// State 1 means the ID was added and 0 that it already existed; every
						// outcome is only logged, and network failures are ignored.
						if (responseBody != null) {
							String json = new String(responseBody);
							try {
								JSONObject jo = new JSONObject(json);
								if (jo.getInt("state") == 1) {
									Log.v("aiyaID", "添加成功！");
								} else if (jo.getInt("state") == 0) {
									Log.v("aiyaID", "已存在");
								} else {
									Log.v("aiyaID", "添加失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {

					}
				});
	}

	/**
	 * 举报
	 */
	private void report() {
		RequestParams params1 = new RequestParams();
		params1.put("prosecutor", Constants.getUser().getId());
		params1.put("defendant", id);
		// Fixed rid and reason values are sent with every report.
		params1.put("rid",12345);
		params1.put("reson","太坏");
		Log.v("params", params1.toString());
		// The loading dialog covers the request and both callbacks dismiss it.
		dialog.show();
		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-1.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=AddProsecution",
				params1, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						dialog.dismiss();
						String json = new String(responseBody);
						try {
							JSONObject jb = new JSONObject(json);
							int result = jb.getInt("state");
							Toast.makeText(getApplicationContext(),
									result == 1 ? "举报成功" : "举报失败", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showConfirmDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, since the custom layout is
		// set on the window created by show().
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_del_friend);
		TextView ok = (TextView) window.findViewById(R.id.yes);
		TextView cancle = (TextView) window.findViewById(R.id.cancle);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both relation rows are removed: type 1 has the viewer as userID, type 2 has the
				// target as userID.
				delFriends(1);
				delFriends(2);
				dlg.dismiss();
			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * type -1 blacklists and type 0 unblacklists; the same value is sent to the server as
	 * relationType.
	 */
	private void changeRel(final int type) {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("friendID", id);
		params.put("relationType", type);
		dialog.show();
		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-1.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=AddOrUpdateUsers_rel",
				params, new AsyncHttpResponseHandler() {
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						dialog.dismiss();
						if (responseBody != null) {
							String json = new String(responseBody);
							try {
								JSONObject jo = new JSONObject(json);
								if (jo.getInt("state") == 1) {
									if (type == -1) {
										Toast.makeText(
												getApplicationContext(),
												"已添加到黑名单列表中", Toast.LENGTH_SHORT)
												.show();
										// A contact is removed from the chat SDK before being
										// blacklisted there; an SDK exception lands in the outer
										// catch after the toast has shown.
										if (relationType == 1) {
											EMContactManager.getInstance()
													.deleteContact(id);
										}
										EMContactManager.getInstance()
												.addUserToBlackList(id, true);
										relationType = -1;
									} else if (type == 0) {
										Toast.makeText(
												getApplicationContext(),
												"已黑名单列表移除",
												Toast.LENGTH_SHORT).show();
										EMContactManager.getInstance()
												.deleteUserFromBlackList(id);
										relationType = 0;
									}
									// Both successful branches leave the relation button offering
									// to add a friend.
									relTv.setText("加好友");
								} else {
									Toast.makeText(getApplicationContext(),
											"操作失败，请稍后重试~", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "请求网络失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void delFriends(final int type) {
		RequestParams params = new RequestParams();
		// type 1 sends the viewer as userID and the target as friendID; any other value swaps
		// them.
		if (type == 1) {
			params.put("userID", Constants.getUser().getId());
			params.put("friendID", id);
		} else {
			params.put("userID", id);
			params.put("friendID", Constants.getUser().getId());
		}

		HttpUtil.get(
				"http://203.0.113.10:97/IYaoWebServer-1.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=DelUsers_rel",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						String json = new String(responseBody);
						int length = json.length();
						try {
							// An empty body is ignored, with no toast.
							if (length > 0) {
								JSONObject jo = new JSONObject(json);
								// On success the chat contact is removed and changeFocus set, and
								// relationType drops to 0 unless it is -1, so the blacklist state
								// survives when called from the blacklist path.
								if (jo.getInt("state") == 1) {
									try {
										EMContactManager.getInstance()
												.deleteContact(id);
									} catch (EaseMobException e) {
										e.printStackTrace();
									}
									changeFocus = true;
									if (relationType != -1) {
										relationType = 0;
									}
									relTv.setText("加好友");
								} else {
									CommonUtils.showToast(
											OtherDataActivity.this,
											"操作失败，请稍后重试~");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						CommonUtils.showToast(OtherDataActivity.this,
								"网络请求失败，请稍后重试~");
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The two analytics agents are notified here and again in onPause, so each screen visit is
		// counted as a session.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the decoded lock images are recycled; real photos come from the image loader and
		// are not in this list.
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.get(i).recycle();
			System.gc();
		}
		bitmaps = null;

	}
}
