/*
 * Robolectric tests that take a logged-in user from the main screen into settings, notice
 * switches, help pages, the update prompt and the VIP purchase, then check views, toasts, dialogs
 * and the test server's records. login() adds a server user and fills the saved preferences before
 * starting the splash screen, so each test begins on a main screen whose list has loaded. myTab()
 * then opens the fifth bottom tab. The before and after hooks clear the VIP info, the next payment
 * result and the offered new version. These are static and would otherwise carry over between
 * tests. Small helpers read texts, icons, chat options and stored flags for the assertions.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import billing.PayAgent;
import server.WebServer;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.StatUpdateAgent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.fenreto.iyao.activity.HelpWebActivity;
import com.fenreto.iyao.activity.ImagePagerActivity;
import com.fenreto.iyao.activity.IyaoHelpActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoNoticeSettingActivity;
import com.fenreto.iyao.activity.IyaoResonatesHistoryActivity;
import com.fenreto.iyao.activity.IyaoSettingActivity;
import com.fenreto.iyao.activity.IyaoStartUpActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.activity.UseAgreementActivity;
import com.fenreto.iyao.activity.UseHelpActivity;
import com.fenreto.iyao.activity.VipActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.hxsdkhelper.HXSDKHelper;

import iyao.iyao.R;

/** Settings, help, the update prompt and VIP, driven from the main screen of a logged-in user. */
public class SettingsTest extends AppTestBase {
	/**
	 * Server id of the user that login() creates. It is the receiver of simulated messages and the
	 * key used to look up this user's orders and VIP end time.
	 */
	long me;

	/**
	 * Runs before each test so that a pay result or update offer set earlier cannot leak in.
	 * Payment starts out failing, so a purchase succeeds only after a test asks for it.
	 */
	@Before
	public void reset() {
		Constants.setVipInfo(null);
		PayAgent.setNextPayResult(false);
		StatUpdateAgent.setNewVersion(null, null);
	}

	/**
	 * Clears the offered version and the pay result again, so a dialog or pay outcome set by one
	 * test does not reach tests that run later.
	 */
	@After
	public void noUpdate() {
		StatUpdateAgent.setNewVersion(null, null);
		PayAgent.setNextPayResult(false);
	}

	/** Logs in as a saved user from the app's start and returns the main screen. */
	IyaoMainActivity login() {
		// The same mobile and password are written to the preference file the app reads, together
		// with the new id as a decimal string. Both the application's user name and password are
		// set to that id string.
		me = server.addUser("13800000001", "123456", "小明", "m");
		// The key names are spelled exactly as the app's preferences use them, so the splash
		// screen finds a saved user and moves on to the main screen without a login form.
		context().getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE).edit()
				.putString("usename", "13800000001").putString("password", "123456").putString("id", me + "").commit();
		BaseApplication.getInstance().setUserName(me + "");
		BaseApplication.getInstance().setPassword(me + "");
		IyaoStartUpActivity splash = start(IyaoStartUpActivity.class);
		// The splash screen moves on asynchronously, so the test waits until it has started its
		// next activity before taking the main screen from it.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		IyaoMainActivity main = next(splash, IyaoMainActivity.class);
		// listData is static on the main activity. Once it is non-empty, the first server fetch
		// has returned and later steps see loaded content.
		waitUntil(() -> !IyaoMainActivity.listData.isEmpty());
		return main;
	}

	/**
	 * Clicks child index 4 of the bottom bar. The test waits for the VIP row because its presence
	 * shows the tab's view has been inflated.
	 */
	static IyaoMainActivity myTab(IyaoMainActivity main) {
		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(4).performClick();
		waitUntil(() -> main.findViewById(R.id.vip_rl) != null);
		return main;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts the screen shows. */
	static String shown(Activity a) {
		// Collects the texts of the whole tree under the decor view, so a test can look for text
		// that sits deep inside nested or scrolling views.
		StringBuilder out = new StringBuilder();
		AppStart.print(a.getWindow().getDecorView(), out);
		return out.toString();
	}

	/**
	 * Resolves a string resource by its name at run time. A missing name yields id 0, and
	 * getString then throws.
	 */
	static String string(String name) {
		return context().getString(context().getResources().getIdentifier(name, "string", context().getPackageName()));
	}

	/**
	 * Reads a private boolean field of the current chat options by reflection, so the test can
	 * check the value the notice screen applied. A wrong field name throws NoSuchFieldException.
	 */
	static boolean chatOption(String name) throws Exception {
		java.lang.reflect.Field f = EMChatManager.getInstance().getChatOptions().getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(EMChatManager.getInstance().getChatOptions());
	}

	/**
	 * A key that was never written reads as false, which matches a new user whose switches are
	 * off.
	 */
	static boolean modelSetting(String key) {
		return context().getSharedPreferences("hx_sdk_model", Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * Compares switch states as the drawable resource id the ImageView was created from, rather
	 * than as bitmaps.
	 */
	static int shownIcon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void noticeSwitchesSetChatOptions() throws Exception {
		IyaoMainActivity main = myTab(login());
		click(main, R.id.shezhi_rl);
		IyaoSettingActivity setting = next(main, IyaoSettingActivity.class);
		click(setting, R.id.notice_setting_rl);
		IyaoNoticeSettingActivity notice = next(setting, IyaoNoticeSettingActivity.class);
		// A new user starts with both switches off, and the sound option is off to match.
		assertEquals(R.drawable.not_selected, shownIcon(notice, R.id.voice_setting_iv));
		assertEquals(R.drawable.not_selected, shownIcon(notice, R.id.vibrary_setting_iv));
		assertFalse(chatOption("noticeBySound"));

		// The icon flips as soon as the row is clicked. The option itself is checked only after
		// the screen is reopened.
		click(notice, R.id.voice_setting_rl);
		assertEquals(R.drawable.selected, shownIcon(notice, R.id.voice_setting_iv));
		click(notice, R.id.return_back);
		// Back finishes only the notice screen, so the settings screen underneath can open it
		// again.
		assertTrue(notice.isFinishing());

		// opened again: its start applies the stored switches
		click(setting, R.id.notice_setting_rl);
		notice = next(setting, IyaoNoticeSettingActivity.class);
		// The in-memory chat option and the persisted model flag must agree: sound is on and
		// vibration is still off.
		assertTrue(chatOption("noticeBySound") && modelSetting("msg_sound"));
		assertFalse(chatOption("noticedByVibrate") || modelSetting("msg_vibrate"));
		// Clicking both rows turns sound off and vibration on. The next opening checks that both
		// changes were stored.
		click(notice, R.id.voice_setting_rl);
		click(notice, R.id.vibration_setting_rl);
		assertEquals(R.drawable.not_selected, shownIcon(notice, R.id.voice_setting_iv));
		assertEquals(R.drawable.selected, shownIcon(notice, R.id.vibrary_setting_iv));
		click(notice, R.id.return_back);

		click(setting, R.id.notice_setting_rl);
		notice = next(setting, IyaoNoticeSettingActivity.class);
		assertFalse(chatOption("noticeBySound") || modelSetting("msg_sound"));
		assertTrue(chatOption("noticedByVibrate") && modelSetting("msg_vibrate"));

		// after a new start, a message from another user vibrates without a ring
		List<ShadowMediaPlayer> rings = new ArrayList<ShadowMediaPlayer>();
		// Each MediaPlayer reports 500 ms of media so that playing succeeds. Each created player
		// is captured, so rings can be counted.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> rings.add(shadow));
		Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
		long other = server.addUser("13800000002", "123456", "小红", "f");
		// A fresh options object followed by the helper's init stands for a new app start. After
		// this, only the stored switches can turn vibration on.
		EMChatManager.getInstance().setChatOptions(new EMChatOptions());
		HXSDKHelper.getInstance().onInit(context());
		SocialTest.receive(other, "小红", me, "你好");
		// Lets delivery of the message finish before the vibrator and the captured players are
		// checked.
		pass(0);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(rings.isEmpty());

		// sound on too: the app's own sound rings
		click(notice, R.id.voice_setting_rl);
		click(setting, R.id.notice_setting_rl);
		notice = next(setting, IyaoNoticeSettingActivity.class);
		SocialTest.receive(other, "小红", me, "在吗");
		pass(0);
		// Exactly one player was created and started. Its source is the app's own raw
		// notification_sound resource.
		assertEquals(1, rings.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, rings.get(0).getState());
		assertEquals(DataSource.toDataSource(context(), Uri.parse("android.resource://" + context().getPackageName()
				+ "/" + R.raw.notification_sound)), rings.get(0).getDataSource());

		// both off: neither
		click(notice, R.id.voice_setting_rl);
		click(notice, R.id.vibration_setting_rl);
		click(setting, R.id.notice_setting_rl);
		next(setting, IyaoNoticeSettingActivity.class);
		// Moves the clock on by a second before the last message. The ring count must still be one
		// afterwards, which shows no new player was created.
		pass(1000);
		SocialTest.receive(other, "小红", me, "睡了吗");
		pass(0);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(1, rings.size());
	}

	@Test
	public void helpShowsVersionAgreementHelpAndWebPage() throws Exception {
		IyaoMainActivity main = myTab(login());
		click(main, R.id.bangzhu_rl);
		IyaoHelpActivity help = next(main, IyaoHelpActivity.class);
		// The version row shows the app name joined directly to the version string.
		assertEquals("iYao1.0", text(help, R.id.version));

		click(help, R.id.user_deal_rl);
		UseAgreementActivity agreement = next(help, UseAgreementActivity.class);
		assertEquals("用户协议", text(agreement, R.id.title_text));
		// The agreement screen shows the text of the string resource with the matching name
		// somewhere in its views.
		assertTrue(shown(agreement).contains(string("use_agreement_text")));

		// The help screen stays open under each page it starts, so its next rows are clicked on it
		// directly.
		click(help, R.id.using_help_rl);
		UseHelpActivity usage = next(help, UseHelpActivity.class);
		assertEquals("使用帮助", text(usage, R.id.title_text));
		assertTrue(shown(usage).contains(string("use_help_text")));

		click(help, R.id.iyao_web_rl);
		HelpWebActivity web = next(help, HelpWebActivity.class);
		// The WebView is told to load the test server's root URL. The page is then fetched
		// directly to prove the server answers with HTML.
		String url = shadowOf((WebView) web.findViewById(R.id.help_loadWeb)).getLastLoadedUrl();
		assertEquals(server.url(), url);
		try (InputStream in = new URL(url).openStream()) {
			// With the \A delimiter, Scanner returns the whole stream as one token.
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains("<h1>"));
		}
	}

	@Test
	public void updatePromptOnlyForNewerVersion() {
		IyaoMainActivity main = login();
		// With no newer version on offer, a second passes without any dialog appearing.
		pass(1000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Finishing this screen means each start in the loop creates a new main screen that checks
		// for an update again.
		main.finish();

		// Offers a newer version along with its notes. The dialog must show those notes as its
		// message.
		StatUpdateAgent.setNewVersion("http://127.0.0.1/iyao-2.0.apk", "2.0：更快更稳定");
		// Button i pairs with choice i. On the first pass the positive button must record confirm,
		// and on the second the negative button must record later.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE };
		int[] choices = { KirinConfig.CONFIRM_UPDATE, KirinConfig.LATER_UPDATE };
		for (int i = 0; i < 2; i++) {
			start(IyaoMainActivity.class);
			// The test waits for the latest dialog to be showing, not merely present. On the
			// second pass the dialog dismissed in the first pass is still the latest one until the
			// new dialog replaces it.
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("更新:" + context().getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
			assertEquals("2.0：更快更稳定", shadowOf(dialog).getMessage().toString());
			dialog.getButton(buttons[i]).performClick();
			pass(100);
			assertFalse(dialog.isShowing());
			assertEquals(choices[i], StatUpdateAgent.getLastUserChoice());
		}
	}

	@Test
	public void vipIsBoughtOnlyWhenPaid() {
		IyaoMainActivity main = myTab(login());
		long other = server.addUser("13800000002", "123456", "小红", "f");
		synchronized (server) {
			// The photo list is set under the server lock because the server thread reads users at
			// the same time.
			server.users.get(other).ImageList = "[\"img/f29bb3.png\",\"img/5b8bd9.png\",\"img/f7c873.png\"]";
		}
		server.addCard(other, "1", "今天吃到了好吃的");
		View crown = main.findViewById(R.id.my_vip_chatacter);
		// The VIP info is fetched first. For a user who is not a VIP, the crown stays GONE.
		waitUntil(() -> Constants.getVipInfo() != null);
		assertEquals(View.GONE, crown.getVisibility());

		click(main, R.id.vip_rl);
		// The started intent is kept so the VIP screen's result can later be handed back to the
		// main screen for that same request.
		Intent vipIntent = shadowOf(main).getNextStartedActivity();
		VipActivity vip = start(VipActivity.class, vipIntent);
		waitUntil(() -> text(vip, R.id.vip_tip).contains("一样VIP月卡"));
		assertEquals("您还不是VIP会员", text(vip, R.id.vip_endtime));

		// The reset left the next payment failing. So there is one unpaid order, the VIP end time
		// stays empty and the screen text is unchanged.
		click(vip, R.id.vip_btn);
		waitUntil(() -> "支付未完成".equals(toast()));
		assertEquals(1, server.orders.size());
		assertFalse(server.orders.values().iterator().next().paid);
		assertEquals("", server.users.get(me).vipTimeEnd);
		assertEquals("您还不是VIP会员", text(vip, R.id.vip_endtime));

		PayAgent.setNextPayResult(true);
		click(vip, R.id.vip_btn);
		waitUntil(() -> text(vip, R.id.vip_endtime).startsWith("会员到期时间："));
		assertEquals("开通成功", toast());
		// Paying again creates a second order rather than reusing the unpaid one. That second
		// order, in the map's order, is the one marked paid.
		assertTrue(server.orders.size() == 2 && server.orders.values().toArray(new WebServer.Order[2])[1].paid);
		// The screen shows the server's end time with its T separator replaced by a space.
		assertEquals("会员到期时间：" + server.users.get(me).vipTimeEnd.replace("T", " "), text(vip, R.id.vip_endtime));
		click(vip, R.id.return_back);
		// Back sets result code 124. The test hands that result to the main screen itself, and
		// afterwards the crown is visible.
		assertEquals(124, shadowOf(vip).getResultCode());
		shadowOf(main).receiveResult(vipIntent, 124, shadowOf(vip).getResultIntent());
		assertEquals(View.VISIBLE, crown.getVisibility());

		// a non-friend's photos and card history
		OtherDataActivity data = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", other + ""));
		ViewPager photos = (ViewPager) data.findViewById(R.id.photo_vp);
		// Waits until the pager holds three pages and has at least one child laid out. Clicking
		// the first child then opens the image pager with all three URLs.
		waitUntil(() -> photos.getAdapter().getCount() == 3 && photos.getChildCount() > 0);
		photos.getChildAt(0).performClick();
		Intent pager = shadowOf(data).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(3, pager.getStringArrayExtra("image_urls").length);
		click(data, R.id.data_cardHis);
		IyaoResonatesHistoryActivity history = next(data, IyaoResonatesHistoryActivity.class);
		waitUntil(() -> "TA的同感".equals(text(history, R.id.title)));
	}

	@Test
	public void myTabShowsCrownOfVipFromServer() {
		IyaoMainActivity main = login();
		synchronized (server) {
			// The end time is set before the tab opens, so the VIP fetch that the tab triggers
			// reads it.
			server.users.get(me).vipTimeEnd = "2099-01-01T00:00:00";
		}
		myTab(main);
		waitUntil(() -> main.findViewById(R.id.my_vip_chatacter).getVisibility() == View.VISIBLE);
		click(main, R.id.vip_rl);
		VipActivity vip = next(main, VipActivity.class);
		// The VIP screen formats the same stored value, with a space in place of the T.
		waitUntil(() -> "会员到期时间：2099-01-01 00:00:00".equals(text(vip, R.id.vip_endtime)));
	}
}
