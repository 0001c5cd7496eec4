/*
 * Shows a web page whose address comes from the intent's "url" extra, and closes when the back bar
 * is tapped.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import iyao.iyao.R;

public class AdWebActivity extends Activity{

	private WebView webView;
	private RelativeLayout back;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adweb);
		
		webView  = (WebView) findViewById(R.id.webView);
		back = (RelativeLayout) findViewById(R.id.back);
		webView.loadUrl(getIntent().getExtras().getString("url"));
		// Uses cached resources when present, even expired ones, and goes to the network only when
		// nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
