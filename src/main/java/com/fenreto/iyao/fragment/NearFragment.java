/*
 * Shows a pull-to-refresh list of nearby cards loaded page by page from an HTTP service, plus an
 * optional ad banner, inside a fragment whose view is built in onCreateView. Each list request
 * sends the user id, the current filter (sex and channel) and the coordinates held in
 * Constants.Location, which getLocation overwrites when a location callback arrives. Pulling down
 * reloads page 1 and replaces listData; pulling up appends the next page; both callbacks advance
 * the shared pageIndex. A filter screen started from the filter button returns new filter values
 * through onActivityResult, which reloads the first page.
 */
package com.fenreto.iyao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.fenreto.iyao.activity.AdWebActivity;
import com.fenreto.iyao.activity.FilterActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoPublishActivity;
import com.fenreto.iyao.adapter.NearFragmentAdapter;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.util.AddLogUtil;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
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

public class NearFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout ad;
	private ImageView ad_image;
	private ImageView ad_delete;
    private String TAG =getClass().getSimpleName();
    private View view;
	private PullToRefreshListView listView;
	private MyLoginDialog dialog;
	/**
	 * Public and static, so each view creation replaces the adapter instance that any other class
	 * reads through this field.
	 */
	public static NearFragmentAdapter adapter;
	/**
	 * Backing list shared with the adapter: first-page loads clear and refill it, while more-page
	 * loads append to it.
	 */
	private List<NearFragmentData> listData = new ArrayList<NearFragmentData>();
	private Button publishBtn;
	public LocationClient mLocationClient = null;
	private int pageSize = 20;
	/**
	 * Next page to request; a first-page success sets it to the requested page plus one (1 becomes
	 * 2), and each more-page success adds one (2 becomes 3).
	 */
	private int pageIndex = 1;
	/**
	 * Current filter values, sent as query parameters; both start as "all" and change only through
	 * onActivityResult or refreshCardList.
	 */
	private String sex = "all";
	private String cardStoreContents = "all";
	private Button filter_bt;
	private String cardStoreId = null;
	private LinearLayout lay;
	private TextView title;
	private int myindex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init must run before the requests below, because their callbacks use listView, adapter
		// and dialog.
		view =LayoutInflater.from(getActivity()).inflate(R.layout.fragment_near, null);
		init();// 初始化界面
		// The location fix arrives later through a callback, so the list request and coordinate
		// upload that follow may still send the coordinates Constants.Location held before.
		getLocation();// 定位初始化坐标
		GetNearbyCardList(pageIndex, sex, cardStoreContents);// 获取附近卡片信息
		UpdateLatitudeAndLongitude();// 上传位置经纬度
		AddLogUtil.addUseFeaturesLog("附近");//添加日志
		GetOneAd();//获取广告页
		return view;
	}
	//定义view 中的控件对象
	private void init() {
		ad=(RelativeLayout) view.findViewById(R.id.ad);
		ad_image=(ImageView) ad.findViewById(R.id.ad_image);
		ad_delete=(ImageView) ad.findViewById(R.id.ad_delete);
		adapter = new NearFragmentAdapter(this.getActivity(), listData);//定义adapter
		filter_bt = (Button) view.findViewById(R.id.filter_bt);//过滤按钮
		publishBtn = (Button) view.findViewById(R.id.publish_bt);//发布卡片按钮
		lay = (LinearLayout) view.findViewById(R.id.lay);//布局
		title = (TextView) view.findViewById(R.id.title);//频道标题
		filter_bt.setOnClickListener(this);//监听
		publishBtn.setOnClickListener(this);//监听
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);//列表视图
		listView.setAdapter(adapter);//添加适配器
		// The image loader pauses while the list is flung and keeps loading during slow scrolls,
		// which keeps scrolling smooth with many avatar images.
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, false);
		listView.setOnScrollListener(listener);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The refresh mode shows which end was pulled: the start reloads from page 1, and
				// the end asks for the page in pageIndex without clearing the list.
				if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageIndex = 1;
					GetNearbyCardList(pageIndex, sex, cardStoreContents);
					getLocation();
					UpdateLatitudeAndLongitude();
					AddLogUtil.updateLastLoginTime(Constants.getUser().getId()+"");//添加日志
				} else if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					GetNearbyCardListMore(pageIndex, sex, cardStoreContents);
					getLocation();
					UpdateLatitudeAndLongitude();
					AddLogUtil.updateLastLoginTime(Constants.getUser().getId()+"");//添加日志
				}
			}

		});
	}
	//加载广告页
	private void GetOneAd() {
		// The parameters are empty here, so they are only logged; the request carries its query in
		// the address alone.
		RequestParams params = new RequestParams();
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-2.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetOneAd", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				CommonUtils.showToast(getActivity(), "请求异常请稍后再试");
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String response = new String(arg2);
				CommonUtils.LD("TAG", response);
				// A body of five characters or fewer counts as no ad, and a detached fragment is
				// skipped because initAd needs the activity for the screen width.
				if (response.length() > 5 && getActivity() != null) {//判断内容长度，界面已离开则不加载
					try {
						JSONObject jsonObject = new JSONObject(response);
						// The response must be a single object with imgSrc and htmlSrc; a missing
						// key throws, is printed, and leaves the banner as it was.
						initAd(jsonObject.getString("imgSrc"),jsonObject.getString("htmlSrc"));//添加广告界面
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

		});
		
	}
	//上传当前位置经纬度
	private void UpdateLatitudeAndLongitude() {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		CommonUtils.LD(TAG, params.toString());
		// Only the user id and the stored coordinates are sent; the response is logged and
		// otherwise ignored.
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=UpdateLatitudeAndLongitude", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				CommonUtils.showToast(getActivity(), "请求异常请稍后再试");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String response = new String(arg2);
				CommonUtils.LD("TAG", response);
			   
			}

		});
		
	}
	//广告加载
	private void initAd(String string,final String web) {
		ad.setVisibility(View.VISIBLE);
		// The banner spans the full display width with a height of one eighth of it, e.g. a
		// 1080-pixel-wide screen gives a 1080 by 135 image.
		int W = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(W, W/8);
		ad_image.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(string, ad_image, ImageLoaderConfig.normal());
		ad_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(getActivity(), AdWebActivity.class);
				intent.putExtra("url", web);
				startActivity(intent);
				// The click is logged with the user id and the target link after the web screen is
				// started.
				AddLogUtil.addHtmlLinkLog(Constants.getUser().getId() + "", web);
			}
		});
		ad_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Hiding only affects this view; a new view creation fetches the ad again.
				ad.setVisibility(View.GONE);
			}
		});
		
	}
	//获取附近卡片列表（第一页）
	private void GetNearbyCardList(final int pageIndex, String sex2, String cardStoreContents2) {
		// A modal progress dialog covers the first-page load and is dismissed in both callbacks
		// before anything else.
		dialog = new MyLoginDialog(getActivity(), R.style.myDialogTheme, "获取数据中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("sex", sex2);
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageIndex);
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		params.put("cardStoreContents", cardStoreContents2);
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetNearbyCardList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dialog.dismiss();
				listView.onRefreshComplete();
				CommonUtils.showToast(getActivity(), "请求异常请稍后再试");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dialog.dismiss();
				if (getActivity() == null) {//界面已离开
					return;
				}

				// The next pull-up will ask for the page after the one just loaded.
				NearFragment.this.pageIndex = pageIndex + 1;
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				listView.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新: " + label);
				listView.onRefreshComplete();
				String response = new String(arg2);
				CommonUtils.LD("TAG", response);
				// The list is cleared before parsing, so a short body leaves it empty, and a JSON
				// error halfway through keeps only the cards parsed before it.
				listData.clear();
				if (response.length() > 5) {//判断内容长度
					try {
						JSONArray jsonArray = new JSONArray(response);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							NearFragmentData data = new NearFragmentData();
							// publishUser and cardInfo arrive as strings holding JSON, so each is
							// parsed a second time into its own object.
							JSONObject object = new JSONObject(jsonObject.getString("publishUser"));
							JSONObject cardInfo = new JSONObject(jsonObject.getString("cardInfo"));
							data.setAge(object.getString("age"));
							data.setContents(cardInfo.getString("contents"));
							data.setCardStoreID(cardInfo.getString("cardStoreID"));
							data.setBackgroundColor(cardInfo.getString("backgroundColor"));
							data.setGender(object.getString("gender"));
							data.setCardID(jsonObject.getString("cardID"));
							data.setLatitude(object.getString("Latitude"));
							data.setGrade(object.getInt("grade"));
							data.setLongitude(object.getString("Longitude"));
							data.setName(object.getString("name"));
							data.setVip(object.getBoolean("isVip"));
							data.setId(object.getString("id"));
							data.setProfile_image_url(object.getString("profile_image_url"));
							data.setPublishTime(jsonObject.getString("publishTime"));
							data.setCheckTimes(jsonObject.getString("checkTimes"));
							data.setRespondTimes(jsonObject.getString("respondTimes"));
							data.setDetail(jsonObject.getString("detail"));
							data.setCardStoreContent(jsonObject.getString("cardStoreContent"));
							data.setImg(jsonObject.getString("img"));
							listData.add(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if (listData.size() == 0) {
						CommonUtils.showToast(getActivity(), "该频道暂时没有内容哦~");
					}
				}
				adapter.notifyDataSetChanged();
				((ListView) listView.getRefreshableView()).setSelection(0);
			}

		});
	}

	/**
	 * Unlike the first-page load, there is no progress dialog, and the parsed cards are appended
	 * to the existing list.
	 */
	private void GetNearbyCardListMore(final int pageIndex, String sex2, String cardStoreContents2) {
		RequestParams params = new RequestParams();
		params.put("userID", Constants.getUser().getId());
		params.put("pageSize", pageSize);
		params.put("sex", sex2);
		params.put("pageIndex", pageIndex);
		params.put("latitude", Constants.Location.lat);
		params.put("longitude", Constants.Location.lng);
		params.put("cardStoreContents", cardStoreContents2);
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetNearbyCardList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				listView.onRefreshComplete();
				CommonUtils.showToast(getActivity(), "请求异常请稍后再试");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Advances the field itself rather than the pageIndex parameter, so each
				// successful pull-up moves one page further.
				NearFragment.this.pageIndex = NearFragment.this.pageIndex + 1;
				listView.onRefreshComplete();
				String response = new String(arg2);
				CommonUtils.LD("TAG", response);
				// An empty body or an empty object "{}" means no more cards; any other body is
				// parsed as an array, and a non-array body throws, is printed, and adds nothing.
				if (response != null && !response.equals("") && !response.equals("{}")) {
					try {
						JSONArray jsonArray = new JSONArray(response);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							NearFragmentData data = new NearFragmentData();
							JSONObject object = new JSONObject(jsonObject.getString("publishUser"));
							JSONObject cardInfo = new JSONObject(jsonObject.getString("cardInfo"));
							data.setAge(object.getString("age"));
							data.setContents(cardInfo.getString("contents"));
							data.setCardStoreID(cardInfo.getString("cardStoreID"));
							data.setBackgroundColor(cardInfo.getString("backgroundColor"));
							data.setGender(object.getString("gender"));
							data.setCardID(jsonObject.getString("cardID"));
							data.setLatitude(object.getString("Latitude"));
							data.setGrade(object.getInt("grade"));
							data.setLongitude(object.getString("Longitude"));
							data.setName(object.getString("name"));
							data.setId(object.getString("id"));
							data.setProfile_image_url(object.getString("profile_image_url"));
							data.setPublishTime(jsonObject.getString("publishTime"));
							data.setCheckTimes(jsonObject.getString("checkTimes"));
							data.setRespondTimes(jsonObject.getString("respondTimes"));
							data.setDetail(jsonObject.getString("detail"));
							data.setCardStoreContent(jsonObject.getString("cardStoreContent"));
							data.setImg(jsonObject.getString("img"));
							data.setVip(object.getBoolean("isVip"));
							listData.add(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				} else {
					CommonUtils.showToast(getActivity(), "暂时没有更多新内容了，你可以换频道试试");
				}

			}

		});
	}
	//可见时显示视图，不可见时隐藏
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView has run, so visibility changes that early are
		// skipped.
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.filter_bt) {//过滤按钮
			Intent intent = new Intent(getActivity(), FilterActivity.class);
			// The filter screen's result comes back to onActivityResult with this request code.
			this.startActivityForResult(intent, 10086);
		} else if (v.getId() == R.id.publish_bt) {//添加卡片按钮
			Intent mIntent = new Intent(getActivity(), IyaoPublishActivity.class);
			// Passes the channel list kept statically by the main activity, so the publish screen
			// offers the same channels.
			mIntent.putExtra("list", IyaoMainActivity.listData);//传递参数 频道数据
			startActivity(mIntent);
		}
	}
	//百度地图定位
	private void getLocation() {
		// One shared client from the application is used. Each call registers a fresh listener
		// that removes itself and stops the client after its first fix.
		BaseApplication.mLocationClient.start();
		BaseApplication.mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location.getLocType() == BDLocation.TypeCriteriaException) {// 定位类型为62时坐标置零
					Constants.Location.lat = 0;
					Constants.Location.lng = 0;
				} else {
					Constants.Location.lat = location.getLatitude();
					Constants.Location.lng = location.getLongitude();
				}
				Log.d("NearFragment--->lat:lng", Constants.Location.lat + ":" + Constants.Location.lng);
				BaseApplication.mLocationClient.stop();
				BaseApplication.mLocationClient.unRegisterLocationListener(this);
			}
		});
	}
    //activity回调参数
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 changes nothing. Result code 10 must carry an intent with sex and
		// cardStoreContents extras, or the reads below fail on null.
		if (20 == resultCode) {//跳过
		} else if (10 == resultCode) {//过滤条件
			sex = data.getStringExtra("sex");
			cardStoreContents = data.getStringExtra("cardStoreContents");
			if (cardStoreContents.equals("all")) {
				title.setText("随便看看");
				adapter.isNeedHide = false;
				// Both branches reload page 1 and reset the adapter's hide flag; they differ only
				// in the title, where "all" shows the default title and any other channel shows
				// its own name.
				GetNearbyCardList(1, sex, cardStoreContents);
			} else {
				title.setText(cardStoreContents);
				adapter.isNeedHide = false;
				GetNearbyCardList(1, sex, cardStoreContents);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	//更新卡片列表
	public void refreshCardList(){
			cardStoreContents = "all";
			title.setText("随便看看");
			adapter.isNeedHide = false;
			GetNearbyCardList(1, sex, cardStoreContents);
	}
	
	//获取list对象
	public PullToRefreshListView getList(){
		return listView;
	}
    //统计
	@Override
	public void onResume() {
		// Each analytics resume here is paired with the pause in onPause so the two services time
		// the page correctly.
		super.onResume();
		//友盟
		MobclickAgent.onResume(getActivity());
		//百度
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());//友盟
		StatService.onPause(this);//百度
	}
	@Override
	public void onDestroy() {
		// Nothing beyond the framework's own teardown; pending HTTP callbacks are not cancelled
		// here.
		super.onDestroy();
    	
	}
	@Override
    public void onStart() {
        // No start-up work beyond the framework call; loading happens in onCreateView.
        super.onStart();
    	
    }
}
