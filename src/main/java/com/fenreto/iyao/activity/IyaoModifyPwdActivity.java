/*
 * Lets the logged-in user set a new password without entering the old one. Two text watchers mark
 * the first field as too short and the second field as not matching while the user types. The
 * submit click repeats these checks (empty, mismatch, fewer than six characters) before posting
 * the new password. When the JSON response has state 1, the password is saved to the app
 * preferences and the screen closes. Any other state, an unparsable body or a network failure
 * shows a toast and leaves the screen open.
 */
package com.fenreto.iyao.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.util.EditTextUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IyaoModifyPwdActivity extends BaseIyaoActivity {
	private TextView submit_;
	private EditText modifyEt1, modifyEt2;
	private MyLoginDialog dialog;
	/**
	 * Preferences file where the new password is stored under the key "password" after the server
	 * confirms the change.
	 */
	private SharedPreferences pfs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		initViews();
	}

	private void initViews() {
		title_text.setText("修改密码");
		title_right_button.setVisibility(View.GONE);
		title_right_add.setVisibility(View.GONE);
		 
		baseLay.setBackground(getResources().getDrawable(R.drawable.base_bg1));
		submit_ = (TextView) findViewById(R.id.submit_);
		modifyEt1 = (EditText) findViewById(R.id.modify_et1);
		modifyEt2 = (EditText) findViewById(R.id.modify_et2);
		pfs = getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
		modifyEt1.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the "too short" error shows again on each keystroke
				// until the field holds at least six characters.
				if(s.toString().length()<6){
					modifyEt1.setError("密码太短");
				}

			}});
		modifyEt2.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Compares only when the second field changes. Editing the first field afterwards
				// does not re-check the match, so the submit handler checks it again.
				if(!s.toString().equals(modifyEt1.getText().toString())){
					modifyEt2.setError("两次输入不一致");
				}
				
			}});
		submit_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check comes first so that a blank field gets its own message rather
				// than a mismatch or length error.
				if(modifyEt1.getText()==null||modifyEt1.getText().toString().equals("")||modifyEt2.getText()==null||modifyEt2.getText().toString().equals("")){
					modifyEt2.setError("密码不能为空");
					return;
				}
				if (!modifyEt2.getText().toString()
						.equals(modifyEt1.getText().toString())) {
					modifyEt2.setError("两次输入不一致");
					return;
				}
				// Checked after the match test. For example, "abc" typed in both fields passes the
				// first two tests and is stopped here.
				if (modifyEt1.getText().toString().length() < 6) {
					modifyEt1.setError("密码太短");
					return;
				}
				// dialog is assigned further down in initViews, before any click can arrive, so it
				// is already set when this runs.
				dialog.show();

				RequestParams params = new RequestParams();
				params.put("userID", Constants.getUser().getId());
				// Sends the second field. By this point it equals the first field.
				params.put("newPassword", modifyEt2.getText().toString());
				HttpUtil.post("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=ModifyUserPasswordWithoutOld", params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								dialog.dismiss();
								// A null body only dismisses the dialog; no toast is shown and the
								// screen stays open.
								if (responseBody != null) {
									String responseString = new String(
											responseBody);
									try {
										JSONObject ret = new JSONObject(
												responseString);
										// getInt throws JSONException when "state" is missing or
										// not numeric, and the catch below reports that as a
										// failed change.
										int state = ret.getInt("state");
										if (state == 1) {
											Toast.makeText(
													getApplicationContext(),
													"修改成功！", Toast.LENGTH_SHORT).show();
											// commit writes synchronously, so the stored password
											// is updated before the activity finishes.
											pfs.edit()
													.putString(
															"password",
															modifyEt2
																	.getText()
																	.toString())
													.commit();
											IyaoModifyPwdActivity.this.finish();

										} else {
											Toast.makeText(
													getApplicationContext(),
													"修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {

										e.printStackTrace();
										Toast.makeText(getApplicationContext(),
												"修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public void onFailure(int arg0, Header[] arg1,
									byte[] arg2, Throwable arg3) {
								dialog.dismiss();
								Toast.makeText(getApplicationContext(),
										"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
							}

						});
			}
		});
		// Created after the click listener is registered. This works because the listener cannot
		// run until initViews has returned.
		dialog = new MyLoginDialog(this, R.style.myDialogTheme, "数据加载中...");

		// 初始化内容
		EditTextUtils.initEditText(modifyEt1, modifyEt1.getHint().toString());
		EditTextUtils.initEditText(modifyEt2, modifyEt2.getHint().toString());
	}

	public void onResume() {
		super.onResume();
		// Reports resume and pause to both analytics agents so that time spent on this screen is
		// recorded.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
