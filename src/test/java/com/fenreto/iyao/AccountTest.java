/*
 * Robolectric tests drive the account screens end to end against the test server object server.
 * The tests read and set its users, sent codes, uploads and per-method fixed replies directly.
 * Small helpers fill fields, press buttons, and wait for and check the next activity an activity
 * starts. loginScreen and logIn reach the login screen from the start-up activity. pickAvatar and
 * finishAccountSet play the second registration step the way a user would. Each test seeds users
 * with server.addUser, then checks toasts, started activities, shared preferences,
 * Constants.getUser() and the server's records. Entries put in server.replies feed fixed text,
 * such as an HTML page or an empty string, to force failures.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.fenreto.iyao.activity.AccountSetActivity;
import com.fenreto.iyao.activity.ForgetPasswordActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoModifyPwdActivity;
import com.fenreto.iyao.activity.IyaoSettingActivity;
import com.fenreto.iyao.activity.IyaoStartUpActivity;
import com.fenreto.iyao.activity.LoginActivity;
import com.fenreto.iyao.activity.RegisterActivity;
import com.fenreto.iyao.activity.UseAgreementActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.util.Config;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import iyao.iyao.R;
import iyao.iyao.wxapi.WXEntryActivity;
import server.WebServer;

/** The account jobs from the app's start: auto-login, log in four ways, register, passwords, log out. */
public class AccountTest extends AppTestBase {
	/**
	 * This is the same preference file WXEntryActivity writes "id" to. The tests seed and read
	 * "id", "usename" and "password" there.
	 */
	static SharedPreferences prefs() {
		return context().getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE);
	}

	/**
	 * setText goes through the EditText, so the field's text watchers fire, which the live error
	 * checks in registerChecks and changePasswordChecks depend on.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits until the activity starts another one and returns its intent (left for next()). */
	static Intent started(final Activity a) {
		// peek leaves the intent in place, so follow can pass it on to next() and assertStarted
		// can then remove it with getNextStartedActivity.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).peekNextStartedActivity();
	}

	/**
	 * started() waits first because the start may only happen after a server reply arrives.
	 */
	static <T extends Activity> T follow(Activity a, Class<T> cls) {
		started(a);
		return next(a, cls);
	}

	static void assertStarted(Activity a, Class<?> cls) {
		started(a);
		// getNextStartedActivity removes the intent, so a second assertStarted on the same
		// activity waits for a further start.
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The login screen as the app's start shows it without a saved login. */
	static LoginActivity loginScreen() {
		// With no saved id or name, the start-up activity goes straight to LoginActivity, as
		// autoLoginAtStart also checks.
		return follow(start(IyaoStartUpActivity.class), LoginActivity.class);
	}

	static IyaoMainActivity logIn(String name, String password) {
		LoginActivity login = loginScreen();
		type(login, R.id.loginNameEt, name);
		type(login, R.id.loginPassEt, password);
		click(login, R.id.login_button);
		return follow(login, IyaoMainActivity.class);
	}

	static IyaoSettingActivity settings(IyaoMainActivity main) {
		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(4).performClick();
		pass(100);
		main.findViewById(R.id.shezhi_rl).performClick();
		return next(main, IyaoSettingActivity.class);
	}

	static void installApp(String packageName) {
		// A bare PackageInfo in the shadow package manager is enough for LoginActivity to show the
		// QQ or WeChat button (see qqLogin and weixinLogin).
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	static void writeImage(Uri uri) throws Exception {
		File f = new File(uri.getPath());
		// A real 16×16 JPEG is written so whatever reads the picked or cropped file finds an image
		// that decodes. Parent folders are created first because the Uri may point into a folder
		// that does not exist yet.
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", f);
	}

	/** Answers the avatar dialog's choice (camera or album), then the crop, and waits for the upload. */
	void pickAvatar(AccountSetActivity a, boolean camera) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(a, R.id.add_image);
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.pai_zhao : R.id.wen_jian).performClick();
		// The first request for a result is the camera or album pick. Its result must be fed back
		// before the crop request appears.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		Intent data = new Intent();
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
			// For the camera, the image goes where the app asked the camera to save it, and the
			// result carries an empty intent. For the album, the file's Uri is returned as the
			// result data.
			writeImage((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
			File album = new File(context().getCacheDir(), "album.jpg");
			writeImage(Uri.fromFile(album));
			data.setData(Uri.fromFile(album));
		}
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		writeImage((Uri) crop.intent.getParcelableExtra("output"));
		// The upload count is taken before the crop result, so the wait below needs both one new
		// upload and the upload dialog closed.
		int uploads = server.uploads.size();
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		final Dialog uploading = ShadowDialog.getLatestDialog();
		waitUntil(() -> server.uploads.size() > uploads && !uploading.isShowing());
		// The pick and crop intents are cleared so that a later started() sees only activities
		// started afterwards.
		shadowOf(a).clearNextStartedActivities();
	}

	/** The second registration step as a user fills it in; returns the new user's id. */
	long finishAccountSet(AccountSetActivity a, String nickname, int gender) throws Exception {
		// This helper always takes the camera path; registerChecks covers the album path.
		pickAvatar(a, true);
		type(a, R.id.add_name, nickname);
		click(a, gender);
		click(a, R.id.next_step);
		assertStarted(a, IyaoMainActivity.class);
		assertEquals("注册成功", toast());
		assertEquals(nickname, Constants.getUser().getName());
		// The server record is looked up by the id the app now holds. The gender must be "m" for
		// register_boy and "f" otherwise, and the avatar URL must end with the last upload's key.
		WebServer.User u = server.users.get((long) Constants.getUser().getId());
		assertEquals(nickname, u.name);
		assertEquals(gender == R.id.register_boy ? "m" : "f", u.gender);
		assertTrue(u.profile_image_url.endsWith("/upload/" + server.uploads.keySet().toArray()[server.uploads.size() - 1]));
		return u.id;
	}

	/** The chat stand-in refuses a second account of that name: the app created it. */
	static void assertChatAccount(long id) {
		try {
			// fail sits inside the try, but the AssertionError it throws is not caught by the
			// EaseMobException handler. Only error -1015 lets the check pass.
			EMChatManager.getInstance().createAccountOnServer(id + "", "x");
			fail("no chat account " + id);
		} catch (EaseMobException e) {
			assertEquals(-1015, e.getErrorCode());
		}
	}

	@Test
	public void autoLoginAtStart() {
		long id = server.addUser("13800000011", "123456", "小明", "m");
		// a saved id (third-party login) logs in by id
		prefs().edit().putString("id", id + "").commit();
		BaseApplication.getInstance().setUserName(id + "");
		BaseApplication.getInstance().setPassword(id + "");
		assertStarted(start(IyaoStartUpActivity.class), IyaoMainActivity.class);
		assertEquals(id, Constants.getUser().getId());
		// an unreadable answer by id: the login screen
		server.replies.put("GetUserInfoByID", "<html>error</html>");
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
		server.replies.remove("GetUserInfoByID");
		// a wrong saved password
		prefs().edit().putString("usename", "13800000011").putString("password", "654321").commit();
		IyaoStartUpActivity splash = start(IyaoStartUpActivity.class);
		assertStarted(splash, LoginActivity.class);
		assertEquals("用户名或密码错误", toast());
		// the right password but no chat login saved, by name and by id: the login screen
		BaseApplication.getInstance().setUserName(null);
		prefs().edit().putString("password", "123456").commit();
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
		prefs().edit().putString("usename", "").commit();
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
		// the server out of reach, by id and by name: the login screen
		String base = System.getProperty("iyao.server");
		server.stop();
		System.setProperty("iyao.server", base);
		// The id path shows 请求异常请稍后再试 and the name path shows 网络请求失败，请稍后重试, so the toast tells
		// which path ran.
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
		assertEquals("请求异常请稍后再试", toast());
		prefs().edit().putString("usename", "13800000011").commit();
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
		assertEquals("网络请求失败，请稍后重试", toast());
	}

	@Test
	public void logInWithNameAndPassword() {
		long id = server.addUser("13800000021", "123456", "小红", "f");
		IyaoMainActivity main = logIn("13800000021", "123456");
		assertEquals("LoginActivity", main.getIntent().getStringExtra("Activity"));
		assertEquals(id, Constants.getUser().getId());
		assertChatAccount(id);
		// the next start logs in with what was saved
		assertStarted(start(IyaoStartUpActivity.class), IyaoMainActivity.class);
	}

	@Test
	public void logInChecks() {
		server.addUser("13800000022", "123456", "小红", "f");
		LoginActivity login = loginScreen();
		// The checks run in order: empty name, then empty password, then the server's verdict on a
		// wrong password. That verdict arrives later, so the test waits for it and then checks
		// that nothing started.
		click(login, R.id.login_button);
		assertEquals("用户名不能为空", toast());
		type(login, R.id.loginNameEt, "13800000022");
		click(login, R.id.login_button);
		assertEquals("密码不能为空", toast());
		type(login, R.id.loginPassEt, "1234567");
		click(login, R.id.login_button);
		waitUntil(() -> "账号或密码错误，请重试".equals(toast()));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void registerByPhone() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.register_button);
		final RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.phone, "13800000031");
		click(reg, R.id.get_code_button);
		// The button text starting with 获取验证码( shows the code request went through. Only then is
		// the server's stored code for that number read.
		waitUntil(() -> ((TextView) reg.findViewById(R.id.get_code_button)).getText().toString().startsWith("获取验证码("));
		type(reg, R.id.code, server.codes.get("13800000031"));
		type(reg, R.id.password, "abc123");
		type(reg, R.id.password2, "abc123");
		click(reg, R.id.next_step);
		AccountSetActivity set = next(reg, AccountSetActivity.class);
		long id = finishAccountSet(set, "小新", R.id.register_boy);
		assertEquals("13800000031", server.users.get(id).mobile);
		assertEquals("abc123", server.users.get(id).password);
		assertChatAccount(id);
		// Registration by phone saves the phone as usename and the new id as id, the two keys the
		// start-up activity reads.
		assertEquals("13800000031", prefs().getString("usename", null));
		assertEquals(id + "", prefs().getString("id", null));
	}

	@Test
	public void registerChecks() throws Exception {
		server.addUser("13800000032", "123456", "小明", "m");
		final RegisterActivity reg = start(RegisterActivity.class);
		click(reg, R.id.get_code_button);
		assertEquals("手机号不能为空", toast());
		type(reg, R.id.phone, "12345");
		click(reg, R.id.get_code_button);
		assertEquals("请输入正确的手机号", toast());
		type(reg, R.id.phone, "13800000032");
		click(reg, R.id.get_code_button);
		waitUntil(() -> "该号码已注册过".equals(toast()));
		click(reg, R.id.next_step);
		assertEquals("该手机已注册,请返回登陆或更换其他手机号进行注册", toast());
		type(reg, R.id.phone, "13800000033");
		pass(61000);
		click(reg, R.id.get_code_button);
		waitUntil(() -> ((TextView) reg.findViewById(R.id.get_code_button)).getText().toString().startsWith("获取验证码("));
		click(reg, R.id.next_step);
		assertEquals("验证码不能为空", toast());
		// 000000 is just a wrong code. The password errors below appear while typing, before any
		// click.
		type(reg, R.id.code, "000000");
		type(reg, R.id.password, "abc");
		assertEquals("密码太短", ((EditText) reg.findViewById(R.id.password)).getError().toString());
		type(reg, R.id.password, "abc123");
		type(reg, R.id.password2, "abc124");
		assertEquals("两次输入不一致", ((EditText) reg.findViewById(R.id.password2)).getError().toString());
		// With both the code and the passwords wrong, the code is checked first. The password
		// mismatch only shows once the right code is typed.
		click(reg, R.id.next_step);
		assertEquals("验证码错误", toast());
		type(reg, R.id.code, server.codes.get("13800000033"));
		click(reg, R.id.next_step);
		assertEquals("两次密码不一致", toast());
		// a number edited after the code was sent is not passed on
		type(reg, R.id.password2, "abc123");
		type(reg, R.id.phone, "13800000034");
		click(reg, R.id.next_step);
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(reg).peekNextStartedActivity());
		// a code for a registered number, then one for a new number: the new number goes on
		type(reg, R.id.phone, "13800000032");
		pass(61000);
		click(reg, R.id.get_code_button);
		waitUntil(() -> "该号码已注册过".equals(toast()));
		type(reg, R.id.phone, "13800000034");
		pass(61000);
		click(reg, R.id.get_code_button);
		waitUntil(() -> ((TextView) reg.findViewById(R.id.get_code_button)).getText().toString().startsWith("获取验证码("));
		type(reg, R.id.code, server.codes.get("13800000034"));
		click(reg, R.id.next_step);
		assertEquals("13800000034", next(reg, AccountSetActivity.class).getIntent().getStringExtra("phone"));

		// the second step: nickname, avatar (from the album), gender; the agreement
		Intent intent = new Intent(context(), AccountSetActivity.class).putExtra("way", "phone")
				.putExtra("phone", "13800000033").putExtra("password", "abc123");
		AccountSetActivity set = start(AccountSetActivity.class, intent);
		click(set, R.id.next_step);
		assertEquals("请填写昵称", toast());
		type(set, R.id.add_name, "小新");
		click(set, R.id.next_step);
		assertEquals("请选择头像", toast());
		pickAvatar(set, false);
		click(set, R.id.next_step);
		assertEquals("请选择性别", toast());
		assertTrue(server.users.values().stream().noneMatch(u -> "13800000033".equals(u.mobile)));
		// an empty answer to the registration, then a failed chat login: the dialog goes, with a notice
		click(set, R.id.register_boy);
		// An empty UserReg reply makes registration fail both for the phone way and for the
		// not_phone way, with Config.user0 cleared. Each time the dialog must be gone afterwards.
		server.replies.put("UserReg", "");
		click(set, R.id.next_step);
		assertEquals("注册失败，请稍后重试", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Config.user0 = null;
		AccountSetActivity other = start(AccountSetActivity.class, new Intent(intent).putExtra("way", "not_phone"));
		type(other, R.id.add_name, "小新");
		pickAvatar(other, false);
		click(other, R.id.register_girl);
		click(other, R.id.next_step);
		assertEquals("注册失败，请稍后重试", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		server.replies.remove("UserReg");
		// A chat account with password x is created ahead of time under the id one past the newly
		// added user. The registration that follows is then expected to fail its chat login with
		// 登录失败：.
		EMChatManager.getInstance().createAccountOnServer(server.addUser("13800000035", "123456", "小红", "f") + 1 + "", "x");
		click(set, R.id.next_step);
		waitUntil(() -> toast().startsWith("登录失败："));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(set, R.id.agreement);
		UseAgreementActivity agreement = next(set, UseAgreementActivity.class);
		assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void weiboLogin() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.sina_login);
		// The first Weibo login finds no account, so it goes to registration with a profile
		// prepared in Config.user0. The server record then carries SsoHandler.STAND_IN_UID as
		// idstr.
		AccountSetActivity set = follow(login, AccountSetActivity.class);
		assertEquals("not_phone", set.getIntent().getStringExtra("way"));
		assertEquals("微博测试用户", Config.user0.screen_name);
		long id = finishAccountSet(set, "微博小新", R.id.register_girl);
		assertEquals(SsoHandler.STAND_IN_UID, server.users.get(id).idstr);
		assertChatAccount(id);

		// registered: logs in
		login = start(LoginActivity.class);
		click(login, R.id.sina_login);
		assertStarted(login, IyaoMainActivity.class);
		assertEquals(id, Constants.getUser().getId());

		// banned: the notice, no login
		synchronized (server) {
			server.users.get(id).banned = true;
		}
		login = start(LoginActivity.class);
		click(login, R.id.sina_login);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().startsWith("您的账号由于违反了用户协议，已经被限制登陆"));
		pass(1000);
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void qqLogin() throws Exception {
		LoginActivity login = loginScreen();
		// The QQ button stays hidden until com.tencent.mobileqq is installed, and LoginActivity is
		// started again so the new start checks for it.
		assertEquals(View.GONE, login.findViewById(R.id.qq_login).getVisibility());
		installApp("com.tencent.mobileqq");
		login = start(LoginActivity.class);
		assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login).getVisibility());
		click(login, R.id.qq_login);
		AccountSetActivity set = follow(login, AccountSetActivity.class);
		assertEquals("not_phone", set.getIntent().getStringExtra("way"));
		long id = finishAccountSet(set, "QQ小新", R.id.register_boy);
		assertEquals(Tencent.STAND_IN_OPENID, server.users.get(id).qq);

		login = start(LoginActivity.class);
		click(login, R.id.qq_login);
		assertStarted(login, IyaoMainActivity.class);
		assertEquals(id, Constants.getUser().getId());
	}

	@Test
	public void weixinLogin() throws Exception {
		LoginActivity login = loginScreen();
		assertEquals(View.GONE, login.findViewById(R.id.weixin_login).getVisibility());
		installApp("com.tencent.mm");
		login = start(LoginActivity.class);
		assertEquals(View.VISIBLE, login.findViewById(R.id.weixin_login).getVisibility());
		click(login, R.id.weixin_login);
		// The WeChat button leads to WXEntryActivity. Its first run finds the openid unregistered
		// and opens AccountSetActivity with the WeChat nickname in Config.user0.
		WXEntryActivity wx = next(login, WXEntryActivity.class);
		AccountSetActivity set = follow(wx, AccountSetActivity.class);
		assertEquals("not_phone", set.getIntent().getStringExtra("way"));
		assertEquals("微信测试用户", Config.user0.nickName);
		long id = finishAccountSet(set, "微信小新", R.id.register_girl);
		assertEquals("oStandInWeixinOpenid0001", server.users.get(id).wechat);

		// The second run finds the openid registered and, through the chat login, reaches
		// IyaoMainActivity as the same user.
		login = start(LoginActivity.class);
		click(login, R.id.weixin_login);
		wx = next(login, WXEntryActivity.class);
		assertStarted(wx, IyaoMainActivity.class);
		assertEquals(id, Constants.getUser().getId());
	}

	@Test
	public void forgottenPassword() {
		server.addUser("13800000041", "123456", "小明", "m");
		LoginActivity login = loginScreen();
		click(login, R.id.forget_password);
		final ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.forgetPw_phoneEt, "13800000041");
		click(forget, R.id.get_code_button);
		// A disabled code button shows the code request went through.
		waitUntil(() -> !forget.findViewById(R.id.get_code_button).isEnabled());
		type(forget, R.id.forgetPw_codeEt, server.codes.get("13800000041"));
		type(forget, R.id.forgetPw_psw1, "654321");
		type(forget, R.id.forgetPw_psw2, "654321");
		click(forget, R.id.forgetPwConfirm);
		// The screen finishing means the password was changed. The login screen still open
		// underneath is then used to log in with the new password.
		waitUntil(() -> forget.isFinishing());
		assertEquals("修改成功", toast());
		type(login, R.id.loginNameEt, "13800000041");
		type(login, R.id.loginPassEt, "654321");
		click(login, R.id.login_button);
		assertStarted(login, IyaoMainActivity.class);
	}

	@Test
	public void forgottenPasswordChecks() {
		long id = server.addUser("13800000042", "123456", "小明", "m");
		final ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
		type(forget, R.id.forgetPw_phoneEt, "13800000043");
		click(forget, R.id.get_code_button);
		// An unregistered number gets no code, so confirm asks for a code first.
		waitUntil(() -> "该号码未注册".equals(toast()));
		click(forget, R.id.forgetPwConfirm);
		assertEquals("请先获取验证码", toast());
		type(forget, R.id.forgetPw_phoneEt, "13800000042");
		click(forget, R.id.get_code_button);
		waitUntil(() -> !forget.findViewById(R.id.get_code_button).isEnabled());
		String code = server.codes.get("13800000042");
		type(forget, R.id.forgetPw_codeEt, code);
		// The checks run in order: length, then match, then the code. None of them changes the
		// stored password or finishes the screen.
		type(forget, R.id.forgetPw_psw1, "654");
		type(forget, R.id.forgetPw_psw2, "654");
		click(forget, R.id.forgetPwConfirm);
		assertEquals("密码太短", toast());
		type(forget, R.id.forgetPw_psw1, "654321");
		click(forget, R.id.forgetPwConfirm);
		assertEquals("两次密码不一致", toast());
		type(forget, R.id.forgetPw_psw2, "654321");
		type(forget, R.id.forgetPw_codeEt, code + "1");
		click(forget, R.id.forgetPwConfirm);
		assertEquals("验证码错误", toast());
		assertFalse(forget.isFinishing());
		assertEquals("123456", server.users.get(id).password);
	}

	@Test
	public void changePasswordInSettings() {
		long id = server.addUser("13800000051", "123456", "小明", "m");
		IyaoSettingActivity settings = settings(logIn("13800000051", "123456"));
		click(settings, R.id.pwd_setting_rl);
		final IyaoModifyPwdActivity modify = next(settings, IyaoModifyPwdActivity.class);
		type(modify, R.id.modify_et1, "abcdef");
		type(modify, R.id.modify_et2, "abcdef");
		// The first submit gets an HTML reply and must fail. With that reply removed, the retry
		// succeeds, and the next start logs in with abcdef.
		server.replies.put("ModifyUserPasswordWithoutOld", "<html>error</html>");
		click(modify, R.id.submit_);
		waitUntil(() -> "修改失败，请稍后重试".equals(toast()));
		server.replies.remove("ModifyUserPasswordWithoutOld");
		click(modify, R.id.submit_);
		waitUntil(() -> modify.isFinishing());
		assertEquals("修改成功！", toast());
		assertEquals("abcdef", server.users.get(id).password);
		// the next start logs in with the new password
		assertStarted(start(IyaoStartUpActivity.class), IyaoMainActivity.class);
	}

	@Test
	public void changePasswordChecks() {
		IyaoModifyPwdActivity modify = start(IyaoModifyPwdActivity.class);
		EditText et1 = (EditText) modify.findViewById(R.id.modify_et1);
		EditText et2 = (EditText) modify.findViewById(R.id.modify_et2);
		click(modify, R.id.submit_);
		assertEquals("密码不能为空", et2.getError().toString());
		et1.setText("abc");
		assertEquals("密码太短", et1.getError().toString());
		et2.setText("abd");
		assertEquals("两次输入不一致", et2.getError().toString());
		// The error is cleared by hand before each submit to show that submit sets it again by
		// itself.
		et2.setError(null);
		click(modify, R.id.submit_);
		assertEquals("两次输入不一致", et2.getError().toString());
		et2.setText("abc");
		et1.setError(null);
		click(modify, R.id.submit_);
		assertEquals("密码太短", et1.getError().toString());
		assertFalse(modify.isFinishing());
	}

	@Test
	public void logOutInSettings() {
		server.addUser("13800000061", "123456", "小明", "m");
		IyaoMainActivity main = logIn("13800000061", "123456");
		IyaoSettingActivity settings = settings(main);
		// Logging out starts LoginActivity, finishes the main screen, blanks usename and drops id,
		// so the next start stops at the login screen.
		click(settings, R.id.exit);
		assertStarted(settings, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertEquals("", prefs().getString("usename", null));
		assertNull(prefs().getString("id", null));
		assertStarted(start(IyaoStartUpActivity.class), LoginActivity.class);
	}
}
