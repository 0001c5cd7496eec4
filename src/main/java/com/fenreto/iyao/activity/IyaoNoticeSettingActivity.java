/*
 * Lets the user turn message sound and vibration on or off, storing each as a string under the
 * keys voice and shock in a private preferences file. A setting counts as on when its stored
 * string is non-empty. toggle writes the key name itself to turn a setting on and an empty string
 * to turn it off, then redraws both check images from the stored values.
 */
package com.fenreto.iyao.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

/**
 * 消息提醒设置：声音、振动（BaseIyaoActivity.onStart读取）
 */
public class IyaoNoticeSettingActivity extends BaseIyaoActivity {
	private RelativeLayout voice_setting_rl, vibration_setting_rl;
	private ImageView voice_setting_iv, vibrary_setting_iv;
	/**
	 * Each key holds its own name when on, an empty string when off, or nothing if it was never
	 * toggled.
	 */
	private SharedPreferences pfs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_setting);
		initViews();
	}

	private void initViews() {
		title_text.setText("消息提醒");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
		pfs = getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
		voice_setting_rl = (RelativeLayout) findViewById(R.id.voice_setting_rl);
		vibration_setting_rl = (RelativeLayout) findViewById(R.id.vibration_setting_rl);
		voice_setting_iv = (ImageView) findViewById(R.id.voice_setting_iv);
		vibrary_setting_iv = (ImageView) findViewById(R.id.vibrary_setting_iv);
		voice_setting_rl.setOnClickListener(this);
		vibration_setting_rl.setOnClickListener(this);
		showState();
	}

	private boolean isOn(String key) {
		// Any non-empty stored string counts as on, not only the key name that toggle writes.
		return !StringUtils.isEmpty(pfs.getString(key, null));
	}

	private void showState() {
		voice_setting_iv.setImageResource(isOn("voice") ? R.drawable.selected : R.drawable.not_selected);
		vibrary_setting_iv.setImageResource(isOn("shock") ? R.drawable.selected : R.drawable.not_selected);
	}

	private void toggle(String key) {
		// Worked case: with voice stored as "voice" the setting is on, so this writes ""; the next
		// tap writes "voice" again. commit writes synchronously, so showState rereads the new
		// value.
		pfs.edit().putString(key, isOn(key) ? "" : key).commit();
		showState();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.voice_setting_rl:
			toggle("voice");
			break;
		case R.id.vibration_setting_rl:
			toggle("shock");
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
