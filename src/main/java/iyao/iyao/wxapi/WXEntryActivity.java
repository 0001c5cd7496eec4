/*
 * Handles the WeChat SDK's answer to a login request and turns it into an app login. A successful
 * SendAuth response's code is kept in Config.code. A worker thread then polls the Config fields
 * that WeixinGetNetAccess fills, first the openid and then the WeChat profile, and asks the app
 * server whether that openid is registered. Unknown users go to AccountSetActivity with a prepared
 * profile in Config.user0. Banned users get a notice. Everyone else logs into chat with their
 * numeric id, and the chat account is created and the login retried when chat answers "invalid
 * user or password". Every exit path dismisses the progress dialog opened in onCreate, and UI work
 * from the worker threads is posted back with runOnUiThread.
 */
package iyao.iyao.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.fenreto.iyao.activity.AccountSetActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.LoginActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.data.WebService;
import com.fenreto.iyao.data.WeixinGetNetAccess;
import com.fenreto.iyao.entity.AllowUserAccessBean;
import com.fenreto.iyao.entity.GetUserInfoByWechatBean;
import com.fenreto.iyao.entity.UsersBoolean;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.AppInfoKeeper;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.NetWorkStatusTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import iyao.iyao.R;

import java.util.Date;

import org.json.JSONObject;

/**
 * 微信登录回调：微信SDK带着授权结果打开本页面。
 * 取得code后依次获取token和微信用户信息，再按QQ登录的流程：已注册的用户登录，新用户进入注册。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "iyao";
	private BaseApplication app;
	private MyLoginDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = BaseApplication.getInstance();
		pd = new MyLoginDialog(this, R.style.myDialogTheme, "微信登录中...");
		pd.setCancelable(false);
		pd.show();
		// handleIntent passes the SDK's intent to onReq or onResp on this object. A false result
		// means the intent was not handled, so the dialog is closed and the activity ends.
		if (!app.WXapi.handleIntent(getIntent(), this)) {
			pd.dismiss();
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Cancelled, denied or non-login responses end quietly. Only an ERR_OK SendAuth.Resp
		// carries a code, which is stored in Config.code before the token request starts.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
			pd.dismiss();
			finish();
			return;
		}
		Config.code = ((SendAuth.Resp) resp).code;
		// weixinLogin sleeps while it polls and waits on server replies, so it runs off the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				weixinLogin();
			}
		}).start();
	}

	/**
	 * 等待WeixinGetNetAccess的线程写好结果，最多10秒
	 */
	private boolean waitFor(String what) {
		// The loop checks every 100 ms for at most 100 rounds, so it gives up after about 10
		// seconds. "token" watches Config.weixin_openid and "user" watches Config.weixinUser; any
		// other word can only time out. An interrupt returns false at once.
		for (int i = 0; i < 100; i++) {
			if (("token".equals(what) && Config.weixin_openid != null)
					|| ("user".equals(what) && Config.weixinUser != null)) {
				return true;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	private void toastAndClose(final String msg) {
		// This may be called from any thread, such as emRegister's worker, because the dialog,
		// toast and finish are posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				pd.dismiss();
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	private void weixinLogin() {
		if (!NetWorkStatusTool.isNetWorkConnected(this)) {
			toastAndClose("网络不给力。。。请稍后再试！");
			return;
		}
		// 依次：code换token，再取微信用户信息
		Config.weixin_access_token = null;
		// The fields are cleared first so waitFor reacts only to values written in this round, not
		// to ones left by an earlier login.
		Config.weixin_openid = null;
		WeixinGetNetAccess.getWeixinAccessToken(this);
		if (!waitFor("token")) {
			toastAndClose("获得微信用户数据出错");
			return;
		}
		Config.weixinUser = null;
		WeixinGetNetAccess.getWeixinUserInfo(this);
		if (!waitFor("user")) {
			toastAndClose("获得微信用户数据出错");
			return;
		}

		// app.users is cleared before the lookup so that a failed lookup leaves no earlier account
		// in place.
		app.users = null;
		// user0 is the profile handed to registration through Config.user0. It is built before the
		// lookup but used only when the openid turns out to be unregistered.
		UsersBoolean user0 = new UsersBoolean();
		user0.verified_reason = "";
		user0.profile_image_url = Config.weixinUser.headimgurl;
		user0.name = Config.weixinUser.nickname;
		user0.nickName = Config.weixinUser.nickname;
		user0.screen_name = Config.weixinUser.nickname;
		user0.wechat = Config.weixin_openid;
		user0.registerWay = "wechat";
		user0.emotion = "";
		user0.birth = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
		user0.LastLoginTime = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
		user0.IsPlayVoice = true;
		user0.isReceiveMessageFromFriend = true;
		user0.isReceiveMessageFromRecommend = true;
		user0.isReceiveMessageFromSystem = true;
		user0.IsVibrate = true;
		user0.password = "";
		user0.registerDeviceType = Config.deviceType;

		// 查询该微信用户是否注册了
		GetUserInfoByWechatBean bean = new GetUserInfoByWechatBean();
		bean.wechat = Config.weixin_openid;
		// A null reply is treated as a network failure and ends the activity.
		String userJson = (String) new WebService(this, "GetUserInfoByWechat3", bean).getResult();
		Log.i(TAG, "查询到 wechatUserInfo==" + userJson);
		if (userJson == null) {
			toastAndClose("网络请求失败，请稍后重试");
			return;
		}
		app.users = new Gson().fromJson(userJson, UsersBoolean.class);
		// A reply that parses to nothing, one with no id, or one with id "101" all count as not
		// registered. Only registered users get the JSON parsed a second time, into UserData for
		// Constants.
		if (app.users == null || app.users.id == null || app.users.id.equals("101")) {
			// 没有注册：进入注册
			Config.user0 = user0;
			runOnUiThread(new Runnable() {
				public void run() {
					pd.dismiss();
					Intent intent = new Intent(WXEntryActivity.this, AccountSetActivity.class);
					// way=not_phone marks a third-party sign-up, and the prepared profile is left
					// in Config.user0 for it. The login screen is also killed so the flow does not
					// return to it.
					intent.putExtra("way", "not_phone");
					startActivity(intent);
					AppManager.getInstance().killActivity(LoginActivity.class);
					finish();
				}
			});
			return;
		}
		Constants.setUser(new Gson().fromJson(userJson, UserData.class));
		if (isNotAllowedLogin(app.users.LoginName)) {
			runOnUiThread(new Runnable() {
				public void run() {
					pd.dismiss();
					// 提示账号被限制登录
					new android.app.AlertDialog.Builder(WXEntryActivity.this).setTitle("提示")
							.setMessage("您的账号由于违反了用户协议，已经被限制登陆，如有疑问，请联系：support@app.example")
							.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									// Clearing app.users leaves no logged-in account behind once
									// the notice is closed.
									app.users = null;
									finish();
								}
							}).setCancelable(false).create().show();
				}
			});
			return;
		}
		AppInfoKeeper.writeUserId(this, app.users.id);
		runOnUiThread(new Runnable() {
			public void run() {
				login();
			}
		});
	}

	/**
	 * 检查该用户是否被禁止登录（同LoginActivity）
	 */
	private boolean isNotAllowedLogin(String userLoginName) {
		AllowUserAccessBean bean = new AllowUserAccessBean();
		bean.loginName = userLoginName;
		String allowNum = (String) new WebService(this, "AllowUserAccess0", bean).getResult();
		try {
			// A state of 0 in the AllowUserAccess0 reply means login is refused. A null or
			// unreadable reply throws inside the try and falls through to false, so login goes
			// ahead.
			return new JSONObject(allowNum).getInt("state") == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void login() {
		// The server's numeric user id, as text, is both the chat user name and the chat password.
		final String id = Constants.getUser().getId() + "";
		EMChatManager.getInstance().login(id, id, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// The id in Iyao_Prefrence and the name and password in BaseApplication
						// are what the next start's auto-login uses after a third-party login.
						getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE).edit().putString("id", id).commit();
						BaseApplication.getInstance().setUserName(id);
						BaseApplication.getInstance().setPassword(id);
						if (!EMChatManager.getInstance().updateCurrentUserNick(Constants.getUser().getName())) {
							Log.e("WXEntryActivity", "update current user nick fail");
						}
						pd.dismiss();
						Intent intent = new Intent(WXEntryActivity.this, IyaoMainActivity.class);
						intent.putExtra("Activity", "LoginActivity");
						startActivity(intent);
						AppManager.getInstance().killActivity(LoginActivity.class);
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Only this exact error text starts chat registration. emRegister then
						// calls login again, so one sign-in can take two chat login attempts.
						if ("invalid user or password".equals(message)) {
							emRegister(id);
						} else {
							toastAndClose(getString(R.string.Login_failed) + message);
						}
					}
				});
			}
		});
	}

	private void emRegister(final String id) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// createAccountOnServer blocks and throws EaseMobException, which is why it
					// runs on its own thread. Both a new account and an already-existing one retry
					// login with the same id.
					EMChatManager.getInstance().createAccountOnServer(id, id);
					runOnUiThread(new Runnable() {
						public void run() {
							login();
						}
					});
				} catch (final EaseMobException e) {
					if (e.getErrorCode() == -1015) { // 用户已存在
						runOnUiThread(new Runnable() {
							public void run() {
								login();
							}
						});
					} else if (e.getErrorCode() == -1001) { // 无网络
						toastAndClose(getString(R.string.network_anomalies));
					} else if (e.getErrorCode() == -1021) { // 无注册权限
						toastAndClose(getString(R.string.registration_failed_without_permission));
					} else {
						toastAndClose(getString(R.string.Registration_failed) + e.getMessage());
					}
				}
			}
		}).start();
	}
}
