/*
 * Resets a forgotten password in two network steps. The code button checks the network and the
 * phone number, then asks the server for a code; a reply with a userID stores the code and userID
 * and starts a 60-second cooldown on the button. confirm validates the form locally, including
 * that the typed code equals the stored one, and only then posts the new password for the stored
 * userID. Both requests show the loading dialog and dismiss it on success or failure.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.EditTextUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机验证码验证后设置新密码
 */
public class ForgetPasswordActivity extends Activity implements OnClickListener {
	private String TAG = getClass().getSimpleName();

	private EditText phone, codes, password, password2;
	private Button get_code_button, confirm;
	private RelativeLayout back;
	private String code; // 服务器发来的验证码
	private String userID; // 该手机号对应的用户
	private MyLoginDialog dialog;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		init();
		// 60000 ms total with 1000 ms ticks. It is created once, started by each code reply that
		// carries a userID and cancelled in onDestroy.
		time = new TimeCount(60000, 1000);
	}

	private void init() {
		phone = (EditText) findViewById(R.id.forgetPw_phoneEt);
		codes = (EditText) findViewById(R.id.forgetPw_codeEt);
		password = (EditText) findViewById(R.id.forgetPw_psw1);
		password2 = (EditText) findViewById(R.id.forgetPw_psw2);
		get_code_button = (Button) findViewById(R.id.get_code_button);
		confirm = (Button) findViewById(R.id.forgetPwConfirm);
		back = (RelativeLayout) findViewById(R.id.back);
		get_code_button.setOnClickListener(this);
		confirm.setOnClickListener(this);
		back.setOnClickListener(this);
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");
		// Each field is set up with its own layout hint text.
		EditTextUtils.initEditText(phone, phone.getHint().toString());
		EditTextUtils.initEditText(codes, codes.getHint().toString());
		EditTextUtils.initEditText(password, password.getHint().toString());
		EditTextUtils.initEditText(password2, password2.getHint().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.get_code_button:
			// Checks run in order (network, empty number, number format) and the first failure
			// shows its toast.
			if (!CommonUtils.isNetWorkConnected(this)) {
				CommonUtils.showToast(getApplicationContext(), "无可用网络");
			} else if (StringUtils.isEmpty(phone.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "手机号不能为空");
			} else if (!StringUtils.isMobileNumber(phone.getText().toString())) {
				CommonUtils.showToast(getApplicationContext(), "请输入正确的手机号");
			} else {
				getMobileIdentifyingCode(phone.getText().toString());
			}
			break;
		case R.id.forgetPwConfirm:
			confirm();
			break;
		default:
			break;
		}
	}

	private void getMobileIdentifyingCode(String mobile) {
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.get(Constants.Urls.GET_CODE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dialog.dismiss();
				// Both are cleared before parsing, so an unregistered number or a bad reply undoes
				// an earlier success, and confirm then asks for a code again.
				code = null;
				userID = null;
				try {
					JSONObject ret = new JSONObject(new String(responseBody));
					String id = ret.optString("userID");
					// optString gives "" for a missing key, which is treated as an unregistered
					// number. If "code" is missing, getString throws before userID is set, so both
					// stay null.
					if (id.length() > 0) {
						code = ret.getString("code");
						userID = id;
						// Ticks disable the button and show the remaining seconds until onFinish
						// re-enables it.
						time.start();
					} else {
						CommonUtils.showToast(getApplicationContext(), "该号码未注册");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(getApplicationContext(), "请求异常请稍后再试");
			}
		});
	}

	private void confirm() {
		String c = codes.getText().toString();
		String p1 = password.getText().toString();
		String p2 = password2.getText().toString();
		// Checks run in order and the first failure stops. For example, code "1234" matching the
		// stored code with passwords "abc123" and "abc124" passes the length check and fails on
		// the mismatch.
		if (userID == null) {
			CommonUtils.showToast(getApplicationContext(), "请先获取验证码");
		} else if (c.length() == 0) {
			CommonUtils.showToast(getApplicationContext(), "验证码不能为空");
		} else if (p1.length() == 0) {
			CommonUtils.showToast(getApplicationContext(), "密码不能为空");
		} else if (p2.length() == 0) {
			CommonUtils.showToast(getApplicationContext(), "确认密码不能为空");
		} else if (p1.length() < 6) {
			CommonUtils.showToast(getApplicationContext(), "密码太短");
		} else if (!c.equals(code)) {
			CommonUtils.showToast(getApplicationContext(), "验证码错误");
		} else if (!p1.equals(p2)) {
			CommonUtils.showToast(getApplicationContext(), "两次密码不一致");
		} else {
			modifyPassword(p1);
		}
	}

	/**
	 * Sends the userID from the code reply, not the phone field, so editing the number after
	 * getting a code does not change whose password is reset.
	 */
	private void modifyPassword(String newPassword) {
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("userID", userID);
		params.put("newPassword", newPassword);
		HttpUtil.post(Constants.Urls.MODIFYPASSWORD, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dialog.dismiss();
				try {
					JSONObject ret = new JSONObject(new String(responseBody));
					// Only state 1 finishes the screen. Any other state, a missing key or an
					// unparseable body falls through to the failure toast.
					if (ret.getInt("state") == 1) {
						CommonUtils.showToast(getApplicationContext(), "修改成功");
						finish();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CommonUtils.showToast(getApplicationContext(), "修改失败，请稍后重试");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dialog.dismiss();
				CommonUtils.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
			}
		});
	}

	/**
	 * Drives the resend cooldown shown on get_code_button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			get_code_button.setText("获取验证码");
			get_code_button.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			get_code_button.setEnabled(false);
			// Integer division floors the seconds: 59999 ms shows "(59)".
			get_code_button.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks from touching the button after the screen is gone.
		time.cancel();
	}
}
