/*
 * Shows the leaderboard as a web page in a WebView instead of native views. The page loads once in
 * onViewCreated, with a loading dialog shown on page start and dismissed on page finish.
 * JavaScript is on, and a DataUtil object is exposed so the page can open a user's profile screen.
 * The help button and analytics hooks behave as in the native board.
 */
package com.fenreto.iyao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.util.AddLogUtil;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

public class RankFragment_New extends Fragment implements View.OnClickListener {
	private TextView title;
	private LinearLayout top_ll;
	private PopupWindow helpPop = null;
	private Button top_help_bt;
	private WebView rankView;
	private MyLoginDialog dialog;

	public RankFragment_New() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AddLogUtil.addUseFeaturesLog("排行榜");
		return inflater.inflate(R.layout.fragment_rank_new, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		rankView = (WebView) view.findViewById(R.id.rankView);
		title = (TextView) view.findViewById(R.id.title);
		top_help_bt = (Button) view.findViewById(R.id.top_help_bt);
		top_help_bt.setOnClickListener(this);
		top_ll = (LinearLayout) view.findViewById(R.id.iyao_top_ll);
		// Created once per view and reused for every page load the WebViewClient reports.
		dialog = new MyLoginDialog(getActivity(), R.style.myDialogTheme,
				"数据加载中...");
		// The page needs JavaScript both to render and to call back through the bridge.
		rankView.getSettings().setJavaScriptEnabled(true); 
		// Page script reaches the DataUtil methods as dataAction, e.g. dataAction.goOtherData(id).
		rankView.addJavascriptInterface(new DataUtil(), "dataAction");
		rankView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			}
			
		});
		// The address is passed through HttpUtil.mapUrl before loading.
		rankView.loadUrl(HttpUtil.mapUrl("http://203.0.113.10:6060/"));
	}

	/**
	 * Toggles the root view with menu visibility, skipping the case where no view exists yet.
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
			showHelpPop(top_ll, R.drawable.rankhelp_bg);
			break;
		}
	}

	/**
	 * Shows the same full-screen help overlay as the native board; the popup is built on the first
	 * call and kept for reuse, and tapping the help view dismisses it.
	 */
	private void showHelpPop(View parent, int resid) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.rankfragment_help, null);
		if (helpPop == null) {
			helpPop = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
			}
		});
		helpPop.setBackgroundDrawable(getResources().getDrawable(resid));
		helpPop.setOutsideTouchable(true);
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		helpPop.showAtLocation(parent, Gravity.FILL, 0, 0);
	}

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
	
	private class DataUtil{
		/**
		 * h5点击事件：进入个人资料
		 * @param userId
		 */
		@JavascriptInterface
		public void goOtherData(String userId){
			Log.v("===========", "点击了调用方法了"+userId);
			// The id from the page is forwarded unchanged as the "id" extra, the same key the
			// native board uses for OtherDataActivity.
			Intent intent = new Intent(getActivity(),OtherDataActivity.class).putExtra("id", userId);
			startActivity(intent);
		}
	}
}
