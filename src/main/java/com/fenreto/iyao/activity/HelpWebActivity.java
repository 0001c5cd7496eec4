/*
 * Shows the product website in a WebView under the shared title bar of BaseIyaoActivity, with both
 * right-hand title buttons hidden. A WebViewClient shows the loading dialog when a page starts and
 * dismisses it when it finishes. The start address goes through HttpUtil.mapUrl before loading.
 */
package com.fenreto.iyao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;

import iyao.iyao.R;

/**
 * iYao官网
 */
public class HelpWebActivity extends BaseIyaoActivity {
	private WebView webView;
	private MyLoginDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usinghelpweb);
		title_text.setText("iYao官网");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		webView = (WebView) findViewById(R.id.help_loadWeb);
		// With a client set, pages and links load inside this view, and each navigation drives the
		// dialog through the two callbacks.
		webView.setWebViewClient(new WebViewClient() {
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
		webView.loadUrl(HttpUtil.mapUrl("http://203.0.113.10:97/"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause are paired.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
