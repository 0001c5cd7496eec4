/*
 * Shows the settings menu. Three rows open the notice, password and blacklist screens, and the
 * exit text logs out. Logout shows a progress dialog and calls the application's logout with a
 * callback. On success it clears the stored login fields and VIP info, closes the main activity
 * through AppManager and opens the login screen. On error it only shows a toast.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.MyLoginDialog;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

public class IyaoSettingActivity extends BaseIyaoActivity {
	private RelativeLayout notice_setting_rl, pwd_setting_rl,black_setting_rl;
	private TextView exit;
	/**
	 * Preference file "Iyao_Prefrence"; logout blanks its password, name and id entries.
	 */
	private SharedPreferences pfs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initViews();
		// Registers this screen with the AppManager instance; logout also uses AppManager to close
		// IyaoMainActivity.
		AppManager.getInstance().addActivity(this);
		pfs = getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
	}

	private void initViews() {
		title_text.setText("设置");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		baseLay.setBackground(getResources().getDrawable(
				R.drawable.base_bg1));
		notice_setting_rl = (RelativeLayout) findViewById(R.id.notice_setting_rl);
		pwd_setting_rl = (RelativeLayout) findViewById(R.id.pwd_setting_rl);
		black_setting_rl= (RelativeLayout) findViewById(R.id.black_setting_rl);
		
		exit = (TextView) findViewById(R.id.exit);
		notice_setting_rl.setOnClickListener(this);
		pwd_setting_rl.setOnClickListener(this);
		black_setting_rl.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Calls the base handler first, so title-bar clicks handled in BaseIyaoActivity keep
		// working.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.notice_setting_rl:
			startActivity(new Intent(IyaoSettingActivity.this,
					IyaoNoticeSettingActivity.class));
			break;
		case R.id.pwd_setting_rl:
			startActivity(new Intent(IyaoSettingActivity.this,
					IyaoModifyPwdActivity.class));
			break;
		case R.id.black_setting_rl:
			startActivity(new Intent(IyaoSettingActivity.this,
					IyaoBlackListActivity.class));			
			break;
		case R.id.exit:
			logout();
			break;

		default:
			break;
		}
	}

	/**
	 * The dialog stays up until one of the callbacks dismisses it.
	 */
	void logout() {
		final MyLoginDialog pd = new MyLoginDialog(this, R.style.myDialogTheme,
				"退出登录中...");
		pd.show();
		BaseApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// runOnUiThread moves the work to the main thread, which the dialog, toast and
				// activity calls need.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pd.dismiss();
						// Each edit is committed on its own; "id" is stored as null rather than
						// empty.
						pfs.edit().putString("password", "").commit();
						pfs.edit().putString("usename", "").commit();
						pfs.edit().putString("id", null).commit();
						Constants.setVipInfo(null);
						// Closes the main activity before LoginActivity starts, then finishes this
						// screen.
						AppManager.getInstance().killActivity(
								IyaoMainActivity.class);
						startActivity(new Intent(IyaoSettingActivity.this,
								LoginActivity.class));
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						// On failure, stored credentials and screens are left as they were; only
						// the dialog closes.
						Toast.makeText(getApplicationContext(), "退出登录失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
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
