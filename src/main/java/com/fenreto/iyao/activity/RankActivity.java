/*
 * Shows a ranking web page in a WebView with JavaScript on, keeping a loading dialog up between
 * each page start and finish. The page can call dataAction.goOtherData(userId) to open another
 * user's profile screen. The help button lays a full-screen popup with an image background over
 * the layout, which a tap on it closes.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

public class RankActivity extends Activity implements View.OnClickListener{
	private WebView rankView;
	private TextView backTv;
	private Button helpBtn;
	/**
	 * Built on the first help tap and reused on later taps.
	 */
	private PopupWindow helpPop = null;
	private LinearLayout rankLay;
	private MyLoginDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		initViews();
	}
	
	private void initViews() {
		backTv = (TextView) findViewById(R.id.back);
		helpBtn = (Button) findViewById(R.id.top_help_bt);
		rankView = (WebView) findViewById(R.id.rankView);
		backTv.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		rankLay = (LinearLayout) findViewById(R.id.rankLay);
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		
		rankView.getSettings().setJavaScriptEnabled(true); // 启用javascript
        // Exposes DataUtil to page scripts under the name dataAction; only its
        // @JavascriptInterface methods can be called from the page.
        rankView.addJavascriptInterface(new DataUtil(), "dataAction");
        rankView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		// Each page start shows the dialog and each finished load hides it again.
        		dialog.show();
        	}
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		dialog.dismiss();
        	}
        });
        // The address passes through HttpUtil.mapUrl before it is loaded.
        rankView.loadUrl(HttpUtil.mapUrl("http://203.0.113.10:6060/"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.top_help_bt:
			showHelpPop(rankLay, R.drawable.rankhelp_bg);
			break;
		default:
			break;
		}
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
	/**
	 * Called from the page's JavaScript rather than from Java code; goOtherData opens
	 * OtherDataActivity with the given user id as its "id" extra.
	 */
	private class DataUtil{
		@JavascriptInterface
		public void goOtherData(String userId){
			Log.v("===========", "点击了调用方法了"+userId);
			Intent intent =	new Intent(RankActivity.this,OtherDataActivity.class).putExtra("id", userId);
			startActivity(intent);
		}
	}
	private void showHelpPop(View parent, int resid) {
		LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.rankfragment_help, null);
		if (helpPop == null) {
			// Fills the whole screen in both directions.
			helpPop = new PopupWindow(v,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
			}
		});
		helpPop.setBackgroundDrawable(getResources().getDrawable(resid));
		// Being outside-touchable and focusable, the popup can also be closed by touches outside
		// it or by the back key.
		helpPop.setOutsideTouchable(true);
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		// Gravity.FILL with zero offsets spreads the popup over the window that parent belongs to.
		helpPop.showAtLocation(parent,
				Gravity.FILL, 0, 0);
	}
}
