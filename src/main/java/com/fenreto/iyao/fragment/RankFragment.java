/*
 * Shows a points leaderboard split into a male and a female board, fetching each over HTTP on
 * first use and caching it for later switches. GetScoreRankingList parses the JSON reply into
 * f_list or m_list, hands that list to a TopListAdapter on top_list and calls showTop to fill the
 * three-person podium header. The two tabs call setTopShape to restyle themselves, then either
 * fetch or reuse the cached list, as the isfirst_f and isfirst_m flags decide. The help button
 * opens a full-screen popup, and onResume and onPause report the page to two analytics SDKs.
 */
package com.fenreto.iyao.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.adapter.TopListAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.RankData;
import com.fenreto.iyao.util.AddLogUtil;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RankFragment extends Fragment implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();
	private LinearLayout top_left_ll, top_right_ll;
	private PopupWindow helpPop = null;
	private TextView boy_top_tv, girl_top_tv, title;
	private ImageView no1_iv, no2_iv, no3_iv;
	private TextView no1_name, no2_name, no3_name;
	private Button top_help_bt;
	private LinearLayout iyao_top_ll;
	private ListView top_list;
	/**
	 * Cached boards per sex, filled by the HTTP callback and reused by onClick so that switching
	 * tabs after the first load needs no request.
	 */
	private ArrayList<RankData> f_list = new ArrayList<RankData>();
	private ArrayList<RankData> m_list = new ArrayList<RankData>();
	/**
	 * True until a fetch for that sex succeeds; onClick reads them to choose between fetching and
	 * reusing the cached list.
	 */
	Boolean isfirst_f = true, isfirst_m = true;
	private MyLoginDialog dialog;
	// 填充头部View
	private LayoutInflater inflater;
	/**
	 * Podium header inflated once in onViewCreated and attached to top_list; it holds the three
	 * avatar and name views that showTop fills.
	 */
	private View addedView = null;
	/**
	 * List last passed to showTop; the podium click listeners read it at click time, so they
	 * always open the board currently on screen.
	 */
	ArrayList<RankData> list;

	public RankFragment() {

	}

	// 获取积分排行榜数据
	private void GetScoreRankingList(final String sex) {
		// A new loading dialog is built on each call and kept in the field so the response
		// callbacks can dismiss it.
		dialog = new MyLoginDialog(getActivity(), R.style.myDialogTheme,
				"数据加载中...");
		dialog.show();

		// Requests the first page of up to 50 entries of the all-time board for the given sex ("m"
		// or "f").
		RequestParams params = new RequestParams();
		params.put("period", "all");
		params.put("sex", sex);
		params.put("pageSize", "50");
		params.put("pageIndex", "1");

		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-4.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetScoreRankingList",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Dismissed before parsing so the dialog closes whatever the body holds.
						dialog.dismiss();
						String responseText = new String(responseBody);
						// getActivity() is null once the fragment has detached, so a late reply is
						// then ignored rather than building an adapter with no context.
						if (responseText != null && getActivity() != null) {
							Gson gson = new Gson();
							Type listType = new TypeToken<List<RankData>>() {
							}.getType();
							// Any sex value other than "f" is stored as the male board.
							if (sex.equals("f")) {
								f_list = gson.fromJson(
										responseText, listType);
								// Gson returns null for an empty or "null" body; an empty list
								// keeps the adapter and showTop working on a non-null list.
								if (f_list == null) {
									f_list = new ArrayList<RankData>();
								}
								// Set only on success, so a failed request leaves the flag true
								// and the next tap on that tab fetches again.
								isfirst_f = false;
								top_list.setAdapter(new TopListAdapter(
										getActivity(), f_list));
								showTop(f_list);
							} else {
								m_list = gson.fromJson(
										responseText, listType);
								if (m_list == null) {
									m_list = new ArrayList<RankData>();
								}
								isfirst_m = false;
								top_list.setAdapter(new TopListAdapter(
										getActivity(), m_list));
								showTop(m_list);
							}
							CommonUtils.LD("TAG", responseText);

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						// The cache flag is left unchanged here, so the board stays eligible for a
						// fresh fetch.
						dialog.dismiss();
						CommonUtils.showToast(getActivity(), "请求异常请稍后再试");

					}
				});
	}

	/**
	 * Starts the male board fetch, the default tab, as soon as the view is requested; the reply is
	 * shown through top_list, which onViewCreated looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 默认显示男性排行榜
		GetScoreRankingList("m");
		AddLogUtil.addUseFeaturesLog("排行榜");
		return inflater.inflate(R.layout.fragment_rank, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		title = (TextView) view.findViewById(R.id.title);
		top_left_ll = (LinearLayout) view.findViewById(R.id.top_left_ll);
		top_left_ll.setOnClickListener(this);
		top_right_ll = (LinearLayout) view.findViewById(R.id.top_right_ll);
		top_right_ll.setOnClickListener(this);
		boy_top_tv = (TextView) view.findViewById(R.id.boy_top_tv);
		girl_top_tv = (TextView) view.findViewById(R.id.girl_top_tv);

		top_list = (ListView) view.findViewById(R.id.top_list);
		inflater = LayoutInflater.from(getActivity());
		addedView = inflater.inflate(R.layout.iyao_top_added, null);
		no1_iv = (ImageView) addedView.findViewById(R.id.no1_iv);
		no2_iv = (ImageView) addedView.findViewById(R.id.no2_iv);
		no3_iv = (ImageView) addedView.findViewById(R.id.no3_iv);
		
		no1_name = (TextView)addedView.findViewById(R.id.no1_name_tv);
		no2_name = (TextView)addedView.findViewById(R.id.no2_name_tv);
		no3_name = (TextView)addedView.findViewById(R.id.no3_name_tv);
		// The podium becomes the list's first row, above the adapter's rows.
		top_list.addHeaderView(addedView);
		top_help_bt = (Button) view.findViewById(R.id.top_help_bt);
		top_help_bt.setOnClickListener(this);
		iyao_top_ll = (LinearLayout) view.findViewById(R.id.iyao_top_ll);
		// A female user gets a red help button and title; other users keep the layout's colours.
		if (Constants.getUser().getGender().equals("f")) {
			top_help_bt.setTextColor(getResources().getColor(R.color.red_light));
			title.setTextColor(getResources().getColor(R.color.red_light));
		}

	}

	/**
	 * Hides the root view whenever the host marks this fragment's menu invisible and shows it
	 * again when visible; before the view exists there is nothing to toggle.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_help_bt:
			showHelpPop(iyao_top_ll, R.drawable.rankhelp_bg);
			break;
		// Left tab shows the male board: fetch on first use, otherwise rebuild the adapter and
		// podium from the cached list.
		case R.id.top_left_ll:
			setTopShape("男");
			if (isfirst_m) {
				GetScoreRankingList("m");
			} else {
				top_list.setAdapter(new TopListAdapter(getActivity(), m_list));
				showTop(m_list);
			}
			break;
		case R.id.top_right_ll:
			setTopShape("女");
			if (isfirst_f) {
				GetScoreRankingList("f");
			} else {
				top_list.setAdapter(new TopListAdapter(getActivity(), f_list));
				showTop(f_list);
			}
			break;
		}
	}

	/**
	 * Opens the help overlay over the whole screen; the popup is built on the first call and kept
	 * in helpPop for reuse.
	 */
	private void showHelpPop(View parent, int resid) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.rankfragment_help, null);
		if (helpPop == null) {
			helpPop = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		// Tapping the inflated help view dismisses the popup.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpPop.dismiss();
			}
		});
		helpPop.setBackgroundDrawable(getResources().getDrawable(resid));
		// Outside touch plus focus let a touch outside the popup or the back key dismiss it.
		helpPop.setOutsideTouchable(true);
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		helpPop.showAtLocation(parent, Gravity.FILL, 0, 0);
	}

	/**
	 * Fills the three podium slots from the top of the list and makes each avatar open that user's
	 * profile, or the viewer's own data screen when the entry is the current user.
	 */
	private void showTop(ArrayList<RankData> lists) {
		// 不足三人时空位不留上一个榜单的人
		ImageView[] heads = { no1_iv, no2_iv, no3_iv };
		TextView[] names = { no1_name, no2_name, no3_name };
		// Resets all three slots first; with 2 entries, for example, slot 3 ends with the default
		// avatar, an empty name and no click action.
		for (int i = 0; i < 3; i++) {
			heads[i].setImageResource(R.drawable.avator_head);
			heads[i].setOnClickListener(null);
			names[i].setText(i < lists.size() ? lists.get(i).getName() : "");
		}
		// With fewer than three entries list.get throws at the first missing index and the catch
		// ends the method, so with 2 entries slots 1 and 2 are fully set and slot 3 keeps its
		// reset state.
		try {
		list = lists;
		if (!StringUtils.isEmpty(list.get(0).getProfile_image_url())) {
					ImageLoader.getInstance().displayImage(
							list.get(0).getProfile_image_url(), no1_iv);
		} else {
			no1_iv.setImageResource(R.drawable.avator_head);
		}
		
		no1_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The user id is compared as a string, so the numeric login id is turned into text
				// with + "" before the check.
				if(!list.get(0).getId().equals(Constants.getUser().getId() + "")){
				Intent intent = new Intent(getActivity(),
						OtherDataActivity.class);
				intent.putExtra("id", list.get(0).getId());
				startActivity(intent);
				}else {
					startActivity(new Intent(getActivity(),MyDataActivity.class));
				}
				
			}
		});
				
		if (!StringUtils.isEmpty(list.get(1).getProfile_image_url())) {
			ImageLoader.getInstance().displayImage(
					list.get(1).getProfile_image_url(), no2_iv);
		} else {
			no2_iv.setImageResource(R.drawable.avator_head);
		}
		no2_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!list.get(1).getId().equals(Constants.getUser().getId() + "")){
				Intent intent = new Intent(getActivity(),
						OtherDataActivity.class);
				intent.putExtra("id", list.get(1).getId());
				startActivity(intent);
				}else {
					startActivity(new Intent(getActivity(),MyDataActivity.class));
				}
				
			}
		});
		if (!StringUtils.isEmpty(list.get(2).getProfile_image_url())) {
			ImageLoader.getInstance().displayImage(
					list.get(2).getProfile_image_url(), no3_iv);
		} else {
			no3_iv.setImageResource(R.drawable.avator_head);
		}
		no3_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!list.get(2).getId().equals(Constants.getUser().getId() + "")){
				Intent intent = new Intent(getActivity(),
						OtherDataActivity.class);
				intent.putExtra("id", list.get(2).getId());
				startActivity(intent);
				}else {
					startActivity(new Intent(getActivity(),MyDataActivity.class));
				}
				
			}
		});
		
		// Names were already set in the reset loop; these lines write them again only when they
		// are not empty.
		if(list.get(0).getName().length()>0){
			no1_name.setText(list.get(0).getName());
		}

		if(list.get(1).getName().length()>0){
			no2_name.setText(list.get(1).getName());
		}
		
		if(list.get(2).getName().length()>0){
			no3_name.setText(list.get(2).getName());
		}
		}catch (Exception e) {
		}
	}

	/**
	 * Restyles the tab bar for "男" (male) or "女" (female); any other string changes nothing.
	 */
	private void setTopShape(String sex) {
		System.out.println(sex);

		if ("男".equals(sex)) {
			top_left_ll.setBackgroundResource(R.drawable.top_bar_bg_left_shape);
			top_right_ll
					.setBackgroundResource(R.drawable.top_bar_bg_right_shape1);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			Drawable drawable = getResources().getDrawable(R.drawable.boy_icon1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			boy_top_tv.setCompoundDrawables(drawable, null, null, null);
			boy_top_tv.setTextColor(getResources().getColor(R.color.baise));
			girl_top_tv.setTextColor(getResources().getColor(R.color.huise));
		} else if ("女".equals(sex)) {
			top_left_ll
					.setBackgroundResource(R.drawable.top_bar_bg_left_shape1);
			top_right_ll.setBackgroundResource(R.drawable.top_bar_bg_right_shape);
			Drawable drawable = getResources().getDrawable(R.drawable.boy_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			boy_top_tv.setCompoundDrawables(drawable, null, null, null);
			boy_top_tv.setTextColor(getResources().getColor(R.color.huise));
			girl_top_tv.setTextColor(getResources().getColor(R.color.baise));
		}
	}

	/**
	 * Each analytics resume is paired with a pause in onPause so both SDKs can time the page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

}
