/*
 * Help screen inside the shared title bar. It sets the title, hides both right-hand title buttons
 * and shows the app's version name. Taps on three rows open the agreement, usage help and web help
 * screens.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.util.CommonUtils;

import iyao.iyao.R;

public class IyaoHelpActivity extends BaseIyaoActivity{

	private RelativeLayout user_deal_rl, using_help_rl,iyao_web_rl;
	private TextView version;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        initViews();
	}

	private void initViews() {
		version = (TextView) findViewById(R.id.version);
		// title_text, title_right_button, title_right_add and baseLay are inherited from
		// BaseIyaoActivity, while the rows below are looked up in the help layout set just before
		// this method runs.
		title_text.setText("使用帮助");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
		user_deal_rl =(RelativeLayout) findViewById(R.id.user_deal_rl);
		using_help_rl = (RelativeLayout) findViewById(R.id.using_help_rl);
		iyao_web_rl = (RelativeLayout) findViewById(R.id.iyao_web_rl);
		// The activity itself is the listener, so taps on all three rows arrive in onClick below.
		user_deal_rl.setOnClickListener(this);
		using_help_rl.setOnClickListener(this);
		iyao_web_rl.setOnClickListener(this);
		// The version name is appended directly after "iYao" with no separator.
		version.setText("iYao"+CommonUtils.getSysVersionName(this));
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first; ids not matched below fall through to default
		// and do nothing more here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_deal_rl:
			startActivity(new Intent(this, UseAgreementActivity.class));
			break;
		case R.id.using_help_rl:
			startActivity(new Intent(this, UseHelpActivity.class));
			break;
		case R.id.iyao_web_rl:
			startActivity(new Intent(this, HelpWebActivity.class));
			break;
		default:
			break;
		}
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
