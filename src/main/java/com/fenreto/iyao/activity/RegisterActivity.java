/*
 * Runs a phone-number sign-up screen: the user requests a verification code, types it with a
 * password twice, and moves on to AccountSetActivity carrying the phone and password. The get-code
 * listener sends the number to the server, stores the returned code and the number it was sent to,
 * and starts a 60-second TimeCount that locks the button. The next-step listener then checks the
 * typed code and number against those stored fields. A non-empty userID in the reply sets
 * isalready, which blocks the next step once.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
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

public class RegisterActivity extends Activity {
  private String TAG = getClass().getSimpleName();

  private EditText phone, codes, password, password2;
  private Button get_code_button;
  private RelativeLayout next_step;
  private RelativeLayout back;
  /**
   * Code taken from the server reply; it stays null until a reply parses, so with no code
   * requested the typed code can never match it.
   */
  private String code;
  private String codePhone; // 验证码发往的手机号
  private MyLoginDialog dialog;
  /**
   * Set true when the reply has a non-empty userID. A next-step click then only shows a message
   * and clears it, so a second click runs the normal checks.
   */
  private Boolean isalready = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    init();
    // Created after init(), but before any reply can call time.start() from the get-code callback.
    time = new TimeCount(60000, 1000);
  }

  private void init() {
    phone = (EditText) findViewById(R.id.phone);
    codes = (EditText) findViewById(R.id.code);
    password = (EditText) findViewById(R.id.password);
    password2 = (EditText) findViewById(R.id.password2);
    get_code_button = (Button) findViewById(R.id.get_code_button);
    next_step = (RelativeLayout) findViewById(R.id.next_step);
    back = (RelativeLayout) findViewById(R.id.back);
    password.addTextChangedListener(new TextWatcher() {


      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Rechecked on every edit: an empty field and a field of 1 to 5 characters get different
        // errors, and 6 or more characters sets no error.
        if (s.toString().length() == 0) {
          password.setError("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (s.toString().length() < 6) {
          password.setError("\u5bc6\u7801\u592a\u77ed");
        }

      }
    });
    password2.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Compares only when this second field changes, so editing the first password afterwards
        // does not redo the match.
        if (!s.toString().equals(password.getText().toString())) {
          password2.setError("\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4");
        }
      }
    });
    get_code_button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Checks run in order (network, then non-empty, then mobile format), and each failure
        // shows its own toast without any request.
        if (CommonUtils.isNetWorkConnected(RegisterActivity.this)) {
          if (!StringUtils.isEmpty(phone.getText().toString())) {
            if (StringUtils.isMobileNumber(phone.getText().toString())) {
              GetMobileIdentifyingCode(phone.getText().toString());
            } else {
              CommonUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            }
          } else {
            CommonUtils.showToast(getApplicationContext(), "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
          }
        } else {
          CommonUtils.showToast(getApplicationContext(), "\u65e0\u53ef\u7528\u7f51\u7edc");
        }

      }

      private void GetMobileIdentifyingCode(String phone) {
        // The dialog is dismissed in both onSuccess and onFailure, so it closes whether the
        // request succeeds or fails.
        dialog = new MyLoginDialog(RegisterActivity.this, R.style.myDialogTheme, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u4e2d...");
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        CommonUtils.LD(TAG, params.toString());
        HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-2.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetMobileIdentifyingCode", params, new AsyncHttpResponseHandler() {
          @Override
          public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dialog.dismiss();
            String list = new String(responseBody);
            JSONObject listStr = null;
            if (list != null) {
              try {
                listStr = new JSONObject(list);
                // The timer starts as soon as the body parses as JSON, before any field is read,
                // so a reply missing "code" still locks the button for the full countdown.
                time.start();
                code = listStr.getString("code");
                // Records which number the code belongs to. Changing the phone field after the
                // request makes the next-step check fail even if the code is right.
                codePhone = phone;
                String id = listStr.getString("userID");
                isalready = false;
                // Any non-empty userID marks the number as taken, and an empty string leaves
                // isalready false.
                if (id.length() > 0) {
                  isalready = true;
                  // Overwrites the server's code, so the code the server sent no longer passes the
                  // next-step match.
                  code = "-22222";
                  CommonUtils.showToast(getApplicationContext(), "\u8be5\u53f7\u7801\u5df2\u6ce8\u518c\u8fc7");
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
              if (listStr != null) {
                CommonUtils.LD("TAG", listStr.toString());
              }
            }
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), "\u8bf7\u6c42\u5f02\u5e38\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
    next_step.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!isalready) {
          // All three fields must be filled, and both passwords must be at least 6 characters,
          // before the code is compared.
          if (codes.getText().toString().length() > 0 && password.getText().toString().length() >= 6 && password2.getText().toString().length() >= 6) {
            // The typed code must equal the stored code, and the phone field must still equal the
            // number the code was sent to.
            if (codes.getText().toString().equals(code) && phone.getText().toString().equals(codePhone)) {
              if (password.getText().toString().equals(password2.getText().toString())) {
                Intent intent = new Intent(RegisterActivity.this, AccountSetActivity.class);
                intent.putExtra("way", "phone");
                intent.putExtra("phone", phone.getText().toString());
                intent.putExtra("password", password.getText().toString());
                startActivity(intent);
                finish();
              } else {
                CommonUtils.showToast(getApplicationContext(), "\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4");
              }
            } else {
              CommonUtils.showToast(getApplicationContext(), "\u9a8c\u8bc1\u7801\u9519\u8bef");
            }
          } else {
            // Reports only the first empty field. When every field is filled but a password is
            // shorter than 6 characters, no toast is shown.
            if (codes.getText().toString().length() == 0) {
              CommonUtils.showToast(getApplicationContext(), "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (password.getText().toString().length() == 0) {
              CommonUtils.showToast(getApplicationContext(), "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (password2.getText().toString().length() == 0) {
              CommonUtils.showToast(getApplicationContext(), "\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            }
          }
        } else {
          isalready = false;
          CommonUtils.showToast(getApplicationContext(), "\u8be5\u624b\u673a\u5df2\u6ce8\u518c,\u8bf7\u8fd4\u56de\u767b\u9646\u6216\u66f4\u6362\u5176\u4ed6\u624b\u673a\u53f7\u8fdb\u884c\u6ce8\u518c");
        }

      }
    });
    back.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Each field is set up with its own layout hint text, so every EditText must have a hint in
    // the layout.
    EditTextUtils.initEditText(phone, phone.getHint().toString());
    EditTextUtils.initEditText(codes, codes.getHint().toString());
    EditTextUtils.initEditText(password, password.getHint().toString());
    EditTextUtils.initEditText(password2, password2.getHint().toString());
  }

  private TimeCount time;

  /**
   * Counts down from the given total in ticks of the given step, relabelling and disabling the
   * get-code button each tick, and restores it when done.
   */
  class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      get_code_button.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
      get_code_button.setBackground(getResources().getDrawable(R.drawable.coner_text_bg_red));
      get_code_button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Repeated on every tick, so the button stays unclickable for the whole countdown.
      get_code_button.setClickable(false);
      get_code_button.setBackground(getResources().getDrawable(R.drawable.coner_text_bg_gray));
      // Seconds are found by integer division. For example, 42500 ms left shows 42.
      get_code_button.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801(" + millisUntilFinished / 1000 + ")");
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
    // Cancelled here so that no tick or finish callback touches the button after the activity is
    // gone.
    time.cancel();
  }
}
