/*
 * Shows the signed-in user's profile from the user cached in Constants: a square photo pager with
 * dot indicators, a gender-styled age badge, constellation, job, blood type, signature and a level
 * progress bar. onCreate builds the views and renders the cached user at once through
 * getLocalData. If the launching intent carries isChanged true, or the edit screen replies with
 * result code 120 and isChanged true, getData fetches the user from the server, stores it back
 * into Constants and renders again through getLocalData. Leaving by the back view or the back key
 * returns result code 121 with the isChanged flag, so the caller can tell whether the profile was
 * edited.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyDataActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backRl, cardHistory;
	private TextView nameTv, sexAnAgeTv, constellTv, aiIdtv, gradeScaleTv,
			gradeScale2Tv, gradeTv, jobTv, bloodTypeTv, signTv, editTv;
	private ViewPager photoVp;
	private LinearLayout navLay;	
	private List<String> imgsList; // 照片的路径的集合
	private ArrayList<ImageView> imgViews; // 存储图片的集合

	private PhotoPagerAdapter adapter;
	private RelativeLayout vp_lay;
	private UserData userInfo;
	private MyLoginDialog dialog;
	/**
	 * Set only from the edit screen's reply in onActivityResult, and handed back to this screen's
	 * caller on exit; it stays false until an edit reports a change.
	 */
	private boolean isChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydata_new);
		initViews();
		// The cached user is drawn first so the screen is filled before any network reply; getData
		// later repeats the same render with fresh data.
		getLocalData();
		if (getIntent() != null) {
			if (getIntent().getBooleanExtra("isChanged", false)) {
				getData();
			}
		}
	}

	private void initViews() {
		cardHistory = (RelativeLayout) findViewById(R.id.data_cardHis);
		sexAnAgeTv = (TextView) findViewById(R.id.data_sexAndAge);
		constellTv = (TextView) findViewById(R.id.data_constellation);
		aiIdtv = (TextView) findViewById(R.id.data_aiId);
		jobTv = (TextView) findViewById(R.id.data_job);
		bloodTypeTv = (TextView) findViewById(R.id.data_bloodtype);
		signTv = (TextView) findViewById(R.id.data_sign);
		navLay = (LinearLayout) findViewById(R.id.mydata_navLayout);
		gradeScaleTv = (TextView) findViewById(R.id.data_grade_scale);
		gradeScale2Tv = (TextView) findViewById(R.id.data_grade_scale2);
		gradeTv = (TextView) findViewById(R.id.data_grade);
		backRl = (RelativeLayout) findViewById(R.id.back);
		editTv = (TextView) findViewById(R.id.edit_data);
		nameTv = (TextView) findViewById(R.id.name);
		photoVp = (ViewPager) findViewById(R.id.photo_vp);
		vp_lay = (RelativeLayout) findViewById(R.id.vp_lay);
		// The photo area gets full width and a height equal to the screen width in pixels, e.g.
		// 1080 x 1080 on a 1080-pixel-wide display, which gives a square pager.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
		vp_lay.setLayoutParams(params);
		imgViews = new ArrayList<ImageView>();
		imgsList = new ArrayList<String>();
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		editTv.setOnClickListener(this);
		backRl.setOnClickListener(this);

		adapter = new PhotoPagerAdapter();
		photoVp.setAdapter(adapter);
		cardHistory.setOnClickListener(this);
		// Keeps the dot indicators in step with the page the user swipes to.
		photoVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectNav(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent data = new Intent();
			data.putExtra("isChanged", isChanged);
			// The caller receives result code 121 with the isChanged extra; onKeyDown sends the
			// same reply.
			setResult(121, data);
			finish();
			break;
		case R.id.edit_data: // 编辑资料
			Intent intent = new Intent(MyDataActivity.this,
					EditMyDataActivity.class);
			// Request code 111; the reply goes to onActivityResult, which acts only on result code
			// 120.
			startActivityForResult(intent, 111);
			break;
		case R.id.data_cardHis: // 鸣卡记录
			Intent chintent = new Intent(MyDataActivity.this,
					IyaoResonatesHistoryActivity.class);
			chintent.putExtra("id", Constants.getUser().getId() + "");
			startActivity(chintent);
			break;
		default:
			break;
		}
	}
	/**
	 * Opens the full-screen viewer with every photo path and the index of the tapped photo.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(MyDataActivity.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	/** 标题点处状态改变 */
	private void selectNav(int position) {
		// Expects navLay to hold one dot per entry of imgsList, in the same order, as addNavIcon
		// builds them; the selected page's dot gets login_bg_icon2 and the rest get
		// login_bg_icon1.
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
	 * Pages over the prebuilt imgViews list instead of creating views, so the ImageView at a
	 * position is both the view added to the container and the key returned for it.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imgViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(imgViews.get(position));
			// The listener is attached again each time the page is instantiated; on a tap it
			// copies imgsList into an array and opens the viewer at this page.
			imgViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (imgsList.size() > 0) {
						String[] urls = new String[imgsList.size()];
						for (int i = 0; i < imgsList.size(); i++) {
							urls[i] = imgsList.get(i);
						}
						imageBrower(position, urls);
					}
				}
			});
			return imgViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which is
			// needed because initImgViews replaces all the ImageViews with new ones.
			return POSITION_NONE;
		}
	}

	/** 添加图片 */
	private void initImgViews() {
		// Dots are added before the pages are built; navLay is emptied beforehand by getLocalData,
		// so a repeated render does not stack dots.
		addNavIcon();
		imgViews.clear();
		for (int i = 0; i < imgsList.size(); i++) {
			ImageView img = new ImageView(this);
			// A failing image load is swallowed, leaving that page blank instead of stopping the
			// loop.
			try {
				ImageLoader.getInstance().displayImage(imgsList.get(i), img);
			} catch (Exception e) {
			}
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgViews.add(img);
		}
		adapter.notifyDataSetChanged();
	}

	/** 添加导航 */
	private void addNavIcon() {
		// All dots share one 25 x 25 pixel params with 10-pixel side margins; the first dot starts
		// selected to match setCurrentItem(0) in getLocalData.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
		params.setMargins(10, 0, 10, 0);
		for (int i = 0; i < imgsList.size(); i++) {
			ImageView icon = new ImageView(this);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (i == 0) {
				icon.setImageResource(R.drawable.login_bg_icon2);
			} else {
				icon.setImageResource(R.drawable.login_bg_icon1);
			}
			icon.setLayoutParams(params);
			navLay.addView(icon);
		}
	}

	/** 获取本地 */
	private void getLocalData() {
		// 可能要刷新的界面
		Gson gson = new Gson();
		// Reads the current user from Constants; getData replaces that user before calling back
		// here.
		userInfo = Constants.getUser();
		Log.v("UserData", userInfo.toString());
		// Old dots and photo paths are cleared so that a second render does not duplicate them.
		navLay.removeAllViews();
		imgsList.clear();
		Log.v("ImageList(", String.valueOf(userInfo.getImageList()));
		// The image list is a JSON array of photo paths, e.g. ["a.jpg","b.jpg"] gives two pages
		// and two dots; a null list leaves the pager and the dots empty.
		if (userInfo.getImageList() != null) {
			List<String> imgstrs = gson.fromJson(userInfo.getImageList(),
					new TypeToken<List<String>>() {
					}.getType());
			if (imgstrs != null) {
				imgsList.addAll(imgstrs);
			}
		}
		initImgViews();
		photoVp.setCurrentItem(0);
		Log.v("imgsList", imgsList.toString());
		nameTv.setText(userInfo.getName()); // 昵称
		
		// Gender "m" gets the boy icon and blue level colours; any other value gets the girl icon
		// and red colours.
		if (userInfo.getGender().equals("m")) {
			Drawable nav_up = getResources().getDrawable(R.drawable.sex_boy);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			sexAnAgeTv.setCompoundDrawables(nav_up, null, null, null);
			sexAnAgeTv.setBackgroundResource(R.drawable.boy_age_bg);
			gradeTv.setTextColor(getResources().getColor(R.color.blue));
			gradeScaleTv.setBackground(getResources().getDrawable(R.drawable.corners_bg_blue));
		}else
		{
			Drawable nav_up = getResources().getDrawable(R.drawable.sex_girl);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			sexAnAgeTv.setCompoundDrawables(nav_up, null, null, null);
			sexAnAgeTv.setBackgroundResource(R.drawable.girl_age_bg);
			gradeTv.setTextColor(getResources().getColor(R.color.red_light));
			gradeScaleTv.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
		}
		sexAnAgeTv.setText(userInfo.getAge()); // 年龄
		// 星座
		String birthDay = userInfo.getBirth();
		// A stored constellation wins; otherwise it is worked out from the birth date string,
		// where characters 5-6 are the month and 8-9 the day, e.g. 1990-07-23 gives month 7 and
		// day 23.
		if (userInfo.getAndromeda() != null
				&& !userInfo.getAndromeda().equals("")) {
			constellTv.setText(userInfo.getAndromeda());
		} else if (birthDay != null && !birthDay.equals("")) {
			int month = Integer.parseInt(birthDay.substring(5, 7));// 获取出生年月日是几月
			int day = Integer.parseInt(birthDay.substring(8, 10));// 获取出生几月几号
			constellTv.setText(UserInfoUtil.chargeCostell(month, day));
		}
		aiIdtv.setText(userInfo.getAiyaID()); 
		jobTv.setText(userInfo.getJob()); // 职业
		bloodTypeTv.setText(userInfo.getBloodType()); // 血型
		signTv.setText(userInfo.getSign()); // 个性签名		
		gradeTv.setText("LV" + userInfo.getGrade()); // 等级
		
		 // Fraction of the way through the current level, e.g. score 150 with the current level
		 // starting at 100 and the next at 300 gives (150-100)/(300-100) = 0.25.
		 float scale = (float) (userInfo.getScore() -
		 userInfo.getScoreOfCurrentLevel())
		 / (userInfo.getScoreOfNextLevel() -
		 userInfo.getScoreOfCurrentLevel());
		 Log.v("scale", "比例" + scale);
		 LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
		 0, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // The filled and empty bars share a total weight of 10 in their row: scale 0.25 gives 3.0
		 // and 7.0, and the 0.5 shift still leaves the filled bar a weight of 0.5 at scale 0.
		 layparams.weight = 10 * scale + 0.5f;
		 gradeScaleTv.setLayoutParams(layparams);
		 LinearLayout.LayoutParams layparams1 = new
		 LinearLayout.LayoutParams(0,
		 LinearLayout.LayoutParams.WRAP_CONTENT);
		 layparams1.weight = 10 - 10 * scale - 0.5f;
		 gradeScale2Tv.setLayoutParams(layparams1);
	}

	/** 从服务器获取数据 */
	private void getData() {
		RequestParams params = new RequestParams();
		// Asks the server for the record of the current user's id.
		params.put("userID", Constants.getUser().getId());
		// The loading dialog stays up until one of the two callbacks below dismisses it.
		dialog.show();
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetUserInfoByID", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dialog.dismiss();
						String json = new String(responseBody);
						try {
							Gson gson = new Gson();
							// The whole reply is parsed as a UserData, stored as the current user
							// and rendered again; an exception here is only printed.
							Constants.setUser(gson.fromJson(json, UserData.class));
							getLocalData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dialog.dismiss();
						// On failure the cached data stays on screen and a short toast asks the
						// user to try again later.
						Toast.makeText(getApplicationContext(),
								"请求异常请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 120 from the edit screen counts; the flag it carries decides whether to
		// refetch, and it is later passed back to this screen's caller.
		if (120 == resultCode) {
			isChanged = data.getBooleanExtra("isChanged", false);
			if (isChanged) {
				getData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public void onResume() {
        super.onResume();
	    //友盟计数统计代码
		MobclickAgent.onResume(this);
		//百度统计代码
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
	    //友盟计数统计代码
		MobclickAgent.onPause(this);
		//百度统计代码
        StatService.onPause(this);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the same 121 result and isChanged flag as the back view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("isChanged", isChanged);
			setResult(121, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
