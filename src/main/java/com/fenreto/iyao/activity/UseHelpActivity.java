/*
 * Shows the usage help page: a fixed layout under the shared title bar, with its right-side
 * buttons hidden, the common background set, and page visits reported to the statistics agent on
 * resume and pause.
 */
package com.fenreto.iyao.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;

import iyao.iyao.R;

/**
 * 使用帮助
 */
public class UseHelpActivity extends BaseIyaoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usinghelp);
		title_text.setText("使用帮助");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
