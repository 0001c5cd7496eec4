/*
 * Drives the main screen and its card feed end to end under Robolectric, with the app's HTTP calls
 * answered by the WebServer that AppTestBase starts for each test. Each test first calls login(),
 * which seeds a server user and resets the static state that the app and its chat manager keep
 * between tests: Constants' user and location, IyaoMainActivity.listData and the conversations.
 * openMain() then blocks until the channels and the expected number of cards have loaded. Rows are
 * found through row() and rows(), which allow for the list's header and footer views. Assertions
 * check what the screen shows or toasts and what the server recorded in its cards, chats,
 * responses, reports and logs.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenreto.iyao.activity.AcessCardActivity;
import com.fenreto.iyao.activity.AcessCardMoreActivity;
import com.fenreto.iyao.activity.AdWebActivity;
import com.fenreto.iyao.activity.FilterActivity;
import com.fenreto.iyao.activity.IyaoFastMatchActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoPublishActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.NearFragmentData;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.service.RobotService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import iyao.iyao.R;
import server.WebServer;

/** The main screen and the card feed: tabs, nearby cards, filter, ad, publish, respond, delete and report. */
@Config(qualifiers = "w360dp-h1400dp")
public class FeedTest extends AppTestBase {

	/** Signs the user in as the app leaves it after login: Constants' user and the chat session, which starts empty
	 *  (the chat stand-in keeps its memory between tests). */
	private long login(String phone, String name, String gender) {
		// The JSON round trip copies the server's user record into the app's UserData by matching
		// field names, so the app starts out signed in without going through the login screen.
		long id = server.addUser(phone, "123456", name, gender);
		Constants.setUser(new Gson().fromJson(new Gson().toJson(server.users.get(id)), UserData.class));
		// Messages and unread counts left in any conversation would show on the unread badge,
		// which the tests expect to start hidden.
		chatLogin(id);
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			c.getAllMessages().clear();
			c.resetUnreadMsgCount();
		}
		// listData is static, and openMain waits for its size to equal the server's channel count,
		// so entries left by an earlier test would break that wait. The location starts at 0,0,
		// and nearbyCardsNewestFirstTwentyAPage later checks that a real fix reaches the server.
		IyaoMainActivity.listData.clear();
		Constants.Location.lat = 0;
		Constants.Location.lng = 0;
		return id;
	}

	/** Starts this user's chat session. */
	private static void chatLogin(long id) {
		EMChatManager chat = EMChatManager.getInstance();
		// Logging out first lets the session switch to another user, as
		// respondWithPresetEchoAndOwnWords does with chatLogin(she).
		chat.logout();
		try {
			// Account name and password are both the user id as a string. Creating an account that
			// already exists throws, and that is ignored.
			chat.createAccountOnServer(id + "", id + "");
		} catch (Exception e) {
			// made by an earlier test
		}
		chat.login(id + "", id + "", null);
	}

	private IyaoMainActivity openMain(final int cards) {
		IyaoMainActivity main = start(IyaoMainActivity.class);
		// Waits until every server channel is in listData and the feed shows exactly cards rows.
		// With cards at 0, the second part holds as soon as no card rows show, including before
		// the feed has an adapter.
		waitUntil(() -> IyaoMainActivity.listData.size() == server.channels.size() && rows(main) == cards);
		return main;
	}

	private static ListView feed(Activity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
	}

	private static int rows(Activity main) {
		ListView list = feed(main);
		// Counts cards only: the pull-to-refresh header and footer views are subtracted, and a
		// list with no adapter yet counts as zero without that subtraction.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The feed's row at position, as laid out on the screen. */
	private static View row(Activity main, int position) {
		// Idling first runs pending layout so the children match the latest data. The child index
		// shifts by the header count and the first visible position: with one header and nothing
		// scrolled, position 0 is child 1. Only rows laid out on screen can be found, and the tall
		// screen qualifier on the class makes room for several.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = feed(main);
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void pull(Activity main, PullToRefreshBase.Mode mode) {
		// PULL_FROM_START maps to a downward pull (refresh); any other mode is an upward pull for
		// the next page.
		pull((PullToRefreshListView) main.findViewById(R.id.listview), mode == PullToRefreshBase.Mode.PULL_FROM_START);
	}

	private static void tapItem(AdapterView<?> list, int position) {
		// Unlike row(), position here is the adapter position with headers included, as
		// performItemClick takes it. The child is found relative to the first visible position.
		shadowOf(Looper.getMainLooper()).idle();
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
	}

	/** The text a chat message shows: the messageBody of the JSON in its body. */
	private static String lastText(EMConversation c) {
		String body = ((TextMessageBody) c.getLastMessage().getBody()).getMessage();
		// The message body is a JSON string, and only its messageBody member is the text the chat
		// shows.
		return new Gson().fromJson(body, JsonObject.class).get("messageBody").getAsString();
	}

	private static Fragment tab(IyaoMainActivity main, String tag) {
		// Returns null for a tab that has not been created yet; the tab-switching check counts
		// that as not visible.
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void mainScreenTabsChannelsBadgeAndLogs() {
		long me = login("13800000001", "小明", "m");
		long other = server.addUser("13800000002", "123456", "小红", "f");
		// There are no cards yet, so openMain waits only for the channels and an empty feed.
		IyaoMainActivity main = openMain(0);
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		assertEquals("今天好开心", IyaoMainActivity.listData.get(0).getContents());

		ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_bottom);
		String[] tags = { "near", "square", "rank", "news", "my" };
		// Clicks the tabs from last to first, so each click moves away from a different tab. After
		// every click exactly the clicked tab's fragment must be visible, and the assertion
		// message names the tag that failed.
		for (int i = tags.length - 1; i >= 0; i--) {
			bar.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < tags.length; j++) {
				Fragment f = tab(main, tags[j]);
				assertEquals(tags[j], i == j, f != null && f.isVisible());
			}
		}

		// A message sent from the other user to me reaches my session, and the badge shows its
		// unread count.
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody("你好"));
		msg.setFrom(other + "");
		msg.setReceipt(me + "");
		EMChatManager.getInstance().sendMessage(msg, null);
		waitUntil(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		// After the count is reset, updateUnreadLabel() redraws the badge from it, and a count of
		// zero hides it.
		EMChatManager.getInstance().getConversation(other + "").resetUnreadMsgCount();
		main.updateUnreadLabel();
		assertEquals(View.INVISIBLE, badge.getVisibility());

		List<String> logs = new ArrayList<String>();
		// The request names are copied under the server's lock because the server thread appends
		// to logs while the app runs. The wait ends once each of the four requests appears at
		// least once, in any order.
		waitUntil(() -> {
			synchronized (server) {
				logs.clear();
				for (Map<String, String> log : server.logs) {
					logs.add(log.get("req"));
				}
			}
			return logs.containsAll(Arrays.asList("AddLoginLog", "AddApplicationChannel", "AddOnlineDevice", "UpdateTokensType"));
		});
	}

	@Test
	public void nearbyCardsNewestFirstTwentyAPage() {
		long me = login("13800000001", "小明", "m");
		long other = server.addUser("13800000002", "123456", "小红", "f");
		IyaoMainActivity main = openMain(0);
		// With no cards on the server, the first load ends with the empty-channel toast.
		waitUntil(() -> "该频道暂时没有内容哦~".equals(toast()));

		// addCard returns the card's key; this first card becomes the oldest.
		server.cards.get(server.addCard(other, "1", "卡片0")).img = null; // the oldest card's record lacks "img"
		// These make twenty-six cards in channel 1, from 卡片0 to 卡片25. Newest first, the first page
		// of 20 runs from 卡片25 down to 卡片6.
		for (int i = 1; i <= 25; i++) {
			server.addCard(other, "1", "卡片" + i);
		}
		// The location permission and an enabled GPS provider with a last known fix let the
		// refresh read a location. LastLoginTime is cleared so the wait below can see the server
		// write it again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		server.users.get(me).LastLoginTime = "";

		pull(main, PullToRefreshBase.Mode.PULL_FROM_START);
		// A refresh replaces the feed with the first page of 20.
		waitUntil(() -> rows(main) == 20);
		assertEquals("卡片25", text(row(main, 0), R.id.contents));
		assertEquals("小红", text(row(main, 0), R.id.name));
		assertEquals("今天好开心", text(row(main, 0), R.id.tip));
		// A new card shows zero responses and the just-published time label.
		assertEquals("0 次一样", text(row(main, 0), R.id.click));
		assertEquals("刚刚发布", text(row(main, 0), R.id.time));
		assertEquals("卡片24", text(row(main, 1), R.id.contents));
		waitUntil(() -> !server.users.get(me).LastLoginTime.isEmpty());

		// The next page appends the rest. The check reads list position 25, which counts the
		// header views too.
		pull(main, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> rows(main) == 25);
		assertEquals("卡片1", ((NearFragmentData) feed(main).getItemAtPosition(25)).getDetail());
		// One more next page finds nothing: the no-more toast shows and the row count stays at 25.
		pull(main, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> "暂时没有更多新内容了，你可以换频道试试".equals(toast()));
		assertEquals(25, rows(main));

		// no network: a refresh or next page that fails ends, keeps the cards, and pulling works again
		System.setProperty("iyao.server", "http://127.0.0.1:1/");
		// Port 1 on loopback refuses connections, so each pull fails. The wait also needs the list
		// to stop refreshing, so a pull left spinning fails the test.
		for (PullToRefreshBase.Mode mode : new PullToRefreshBase.Mode[] { PullToRefreshBase.Mode.PULL_FROM_START,
				PullToRefreshBase.Mode.PULL_FROM_END }) {
			pull(main, mode);
			waitUntil(() -> "请求异常请稍后再试".equals(toast())
					&& !((PullToRefreshListView) main.findViewById(R.id.listview)).isRefreshing());
		}
		// The real server comes back, and the rows loaded before the failures are still there.
		System.setProperty("iyao.server", server.url());
		assertEquals("卡片1", ((NearFragmentData) feed(main).getItemAtPosition(25)).getDetail());

		// the fix that the first refresh got is sent with the next one, and only one listener hears it
		ShadowLog.clear();
		pull(main, PullToRefreshBase.Mode.PULL_FROM_START);
		// Waits both for the server to store the fix's latitude and for the refreshed first page.
		waitUntil(() -> server.users.get(me).Latitude == 31.23 && rows(main) == 20);
		assertEquals(121.47, server.users.get(me).Longitude, 1e-9);
		assertEquals(1, ShadowLog.getLogsForTag("NearFragment--->lat:lng").size());

		// leaving the main screen before its answers come
		leftBeforeAnswers(0);
	}

	@Test
	public void filterByChannelAndGender() {
		login("13800000001", "小明", "m");
		long she = server.addUser("13800000002", "123456", "小红", "f");
		long he = server.addUser("13800000003", "123456", "小刚", "m");
		for (int i = 1; i <= 21; i++) {
			server.addCard(she, "1", "她的开心事" + i);
		}
		server.addCard(he, "1", "他的开心事");
		server.addCard(she, "2", "她求陪伴");
		// There are 23 cards on the server, so the unfiltered first page shows 20.
		IyaoMainActivity main = openMain(20);

		// With the gender tab and channel row chosen, 20 rows remain, newest first from 她的开心事21.
		// His channel-1 card and her channel-2 card are left out, and the title shows the chosen
		// channel.
		filter(main, R.id.btn_2, 1);
		waitUntil(() -> rows(main) == 20 && text(row(main, 0), R.id.contents).equals("她的开心事21"));
		assertEquals("今天好开心", text(main.findViewById(R.id.lay), R.id.title));
		// the filtered feed's next page
		pull(main, PullToRefreshBase.Mode.PULL_FROM_END);
		// The filtered next page adds her one remaining card, for 21 in all.
		waitUntil(() -> rows(main) == 21);
		assertEquals("她的开心事1", ((NearFragmentData) feed(main).getItemAtPosition(21)).getDetail());

		// A channel with no cards empties the feed and shows the empty-channel toast.
		filter(main, R.id.btn_3, 4);
		waitUntil(() -> "该频道暂时没有内容哦~".equals(toast()));
		assertEquals(0, rows(main));
		assertEquals("睡不着", text(main.findViewById(R.id.lay), R.id.title));
	}

	/** Opens the filter from the feed, picks the gender tab and the channel row, and confirms. */
	private void filter(IyaoMainActivity main, int genderTab, int channelRow) {
		// getNextStartedActivityForResult keeps the request so the result can be matched to it
		// later. Row 0 of the channel list is a header that cannot be chosen, so channelRow counts
		// from 1. The result is handed to the main screen by hand, because the filter screen is
		// built apart from it.
		main.findViewById(R.id.filter_bt).performClick();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		FilterActivity filter = start(FilterActivity.class, request);
		assertFalse(((ListView) filter.findViewById(R.id.listview)).getAdapter().isEnabled(0)); // the header
		filter.findViewById(genderTab).performClick();
		tapItem((ListView) filter.findViewById(R.id.listview), channelRow);
		filter.findViewById(R.id.yes).performClick();
		assertTrue(filter.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	@Test
	public void adShowsOpensItsPageAndCloses() {
		long me = login("13800000001", "小明", "m");
		IyaoMainActivity main = openMain(0);
		View ad = main.findViewById(R.id.ad);
		// The ad appears after the server's reply is handled.
		waitUntil(() -> ad.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.ad_image).performClick();
		AdWebActivity web = next(main, AdWebActivity.class);
		// The ad page URL is built from the server's base URL.
		String page = server.url() + "ad/1.html";
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		// Only the first AddHtmlLinkLog entry is checked. If it carries another user or page, the
		// wait keeps returning false until it times out.
		waitUntil(() -> {
			synchronized (server) {
				for (Map<String, String> log : server.logs) {
					if ("AddHtmlLinkLog".equals(log.get("req"))) {
						return (me + "").equals(log.get("uid")) && page.equals(log.get("htmlSrc"));
					}
				}
			}
			return false;
		});
		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());

		// Closing the ad takes it out of the layout (GONE, not INVISIBLE).
		main.findViewById(R.id.ad_delete).performClick();
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void publishCardRobotsRespondAndMatchesOpen() {
		long me = login("13800000001", "小明", "m");
		long same = server.addUser("13800000002", "123456", "小红", "f");
		long otherChannel = server.addUser("13800000003", "123456", "小刚", "m");
		// One card shares the channel the publish will use and one does not; the match list should
		// later hold only the first card's user.
		server.addCard(same, "2", "有人陪我吗");
		server.addCard(otherChannel, "3", "想吃火锅");
		IyaoMainActivity main = openMain(2);
		Constants.Location.lat = 31.25; // where 糖糖 (waitTime 5) is the nearest robot
		Constants.Location.lng = 121.50;

		main.findViewById(R.id.publish_bt).performClick();
		IyaoPublishActivity publish = next(main, IyaoPublishActivity.class);
		// Publishing with nothing chosen or written is refused with a toast.
		publish.findViewById(R.id.publish).performClick();
		assertEquals("不知道说什么吗？", toast());
		// Position 1 of the card list selects 求陪伴, which the server later stores as channel "2".
		tapItem((AdapterView<?>) publish.findViewById(R.id.card_3), 1);
		assertEquals("求陪伴", text(publish.getWindow().getDecorView(), R.id.card_2));
		((EditText) publish.findViewById(R.id.more)).setText("周末一个人好无聊");
		publish.findViewById(R.id.publish).performClick();
		waitUntil(() -> "发布成功".equals(toast()));
		assertTrue(publish.isFinishing());
		// The loop keeps the last card published by me; only one exists here.
		WebServer.Card card = null;
		for (WebServer.Card c : server.cards.values()) {
			if (c.publisherID == me) {
				card = c;
			}
		}
		assertEquals("2", card.cardStoreID);
		assertEquals("周末一个人好无聊", card.detail);
		// After publishing, my own card shows at the top of the feed with the two others below it.
		waitUntil(() -> rows(main) == 3);
		assertEquals("周末一个人好无聊", text(row(main, 0), R.id.contents));

		// Publishing also opened the fast match screen. It lists one user, the one with a card in
		// the same channel, and tapping that user passes their id.
		IyaoFastMatchActivity match = next(publish, IyaoFastMatchActivity.class);
		ListView matches = (ListView) match.findViewById(R.id.match_listView);
		waitUntil(() -> matches.getAdapter() != null);
		assertEquals(1, matches.getCount());
		tapItem(matches, 0);
		assertEquals(same + "", shadowOf(match).getNextStartedActivity().getStringExtra("id"));

		// Publishing started RobotService, which is created and started here by hand with start id
		// 1. The wait ends when the service logs a line starting with "[", and the test then moves
		// the app's clock forward.
		Intent robot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RobotService.class.getName(), robot.getComponent().getClassName());
		ShadowLog.clear();
		ServiceController<RobotService> service = Robolectric.buildService(RobotService.class, robot).create().startCommand(0, 1);
		waitUntil(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RobotService")) {
				if (item.msg.startsWith("[")) {
					return true;
				}
			}
			return false;
		});
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		EMConversation first = EMChatManager.getInstance().getConversation("10001");
		// Vibration is switched on so the arrival can be checked on the Vibrator.
		EMChatManager.getInstance().getChatOptions().setNoticedByVibrate(true);
		Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
		// Nothing arrives during the first 19 s of app time. The first answer lands within the
		// next second, with vibration, and the badge reads 1.
		pass(19000);
		assertEquals(0, first.getMsgCount());
		assertFalse(shadowOf(vibrator).isVibrating());
		pass(1000);
		assertEquals(1, first.getMsgCount());
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals("我对你发的【求陪伴】，发表了评论哦~\n———————————\n我来陪你      >", lastText(first));
		assertEquals("1", badge.getText().toString());
		// started again (as for a next card) while the answers wait: each comes after its own time again
		ShadowLog.clear();
		// Started again with start id 2. Counted from here, the badge reaches 2 after 100 s, 3
		// after 120 s and 4 after 300 s, and the server records four responses.
		service.startCommand(0, 2);
		waitUntil(() -> ShadowLog.getLogsForTag("RobotService").stream().anyMatch(item -> item.msg.startsWith("[")));
		pass(100000);
		assertEquals("2", badge.getText().toString());
		pass(20000);
		assertEquals("3", badge.getText().toString());
		pass(180000);
		assertEquals("4", badge.getText().toString());
		waitUntil(() -> server.responses.size() == 4);

		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(3).performClick();
		// The news tab shows three rows after its headers, and the first one's message contains
		// 抱抱你~.
		shadowOf(Looper.getMainLooper()).idle();
		ListView news = (ListView) tab(main, "news").getView().findViewById(R.id.list);
		assertEquals(3, news.getCount() - news.getHeaderViewsCount());
		assertTrue(text(news.getChildAt(news.getHeaderViewsCount()), R.id.message).contains("抱抱你~"));

		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(0).performClick();
		// A refresh shows four responses on my own card at the top.
		pull(main, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> rows(main) == 3 && "4 次一样".equals(text(row(main, 0), R.id.click)));
	}

	@Test
	public void publishWithinAMinuteIsRefused() {
		long me = login("13800000001", "小明", "m");
		// A card of mine just added counts as published within the last minute.
		server.addCard(me, "1", "刚发的");
		IyaoMainActivity main = openMain(1);
		main.findViewById(R.id.publish_bt).performClick();
		IyaoPublishActivity publish = next(main, IyaoPublishActivity.class);
		((EditText) publish.findViewById(R.id.more)).setText("再发一张");
		publish.findViewById(R.id.publish).performClick();
		// The publish is refused: the screen stays open, no card is added and no robot service is
		// started.
		waitUntil(() -> "你刚发过卡片，过一分钟再发吧~".equals(toast()));
		assertFalse(publish.isFinishing());
		assertEquals(1, server.cards.size());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void respondWithPresetEchoAndOwnWords() {
		long me = login("13800000001", "小明", "m");
		long she = server.addUser("13800000002", "123456", "小红", "f");
		long he = server.addUser("13800000003", "123456", "小刚", "m");
		String hers = server.addCard(she, "1", "今天升职了");
		String his = server.addCard(he, "4", "又失眠了");
		server.addCard(me, "5", "想去海边");
		// Newest first, row 0 is mine, row 1 is his and row 2 is hers.
		IyaoMainActivity main = openMain(3);

		// Responding to one's own card is refused with a toast and opens nothing.
		row(main, 0).findViewById(R.id.lay).performClick();
		assertEquals("不能响应自己哦", toast());
		assertNull(shadowOf(main).getNextStartedActivity());

		row(main, 2).findViewById(R.id.lay).performClick();
		AcessCardActivity acess = next(main, AcessCardActivity.class);
		ListView echoes = (ListView) acess.findViewById(R.id.card_list);
		// The echo list holds four rows, and row 0 is the write-your-own entry.
		waitUntil(() -> echoes.getCount() == 4);
		assertEquals("写点别的...", text(echoes.getChildAt(0), R.id.title));
		// A preset echo is sent at once. The message quotes the channel title in brackets and goes
		// to the card's author, and the server records the response against her card.
		tapItem(echoes, 2);
		waitUntil(() -> "已经将你的意思表达给对方了哦".equals(toast()));
		assertTrue(acess.isFinishing());
		String said = "我对你发的【今天好开心】，发表了评论哦~\n———————————\n开心的事要分享哦      >";
		waitUntil(() -> server.chats.size() == 1);
		assertEquals(said, server.chats.get(0).content);
		assertEquals(she, server.chats.get(0).toId);
		assertEquals(hers, server.responses.get(0).cardID);
		assertEquals(me, server.responses.get(0).responderID);

		row(main, 1).findViewById(R.id.lay).performClick();
		acess = next(main, AcessCardActivity.class);
		ListView echoes2 = (ListView) acess.findViewById(R.id.card_list);
		waitUntil(() -> echoes2.getCount() == 4);
		// Row 0 opens the screen for one's own words. An empty text is refused, and a sent one
		// closes both screens.
		tapItem(echoes2, 0);
		AcessCardMoreActivity more = next(acess, AcessCardMoreActivity.class);
		more.findViewById(R.id.publish).performClick();
		assertEquals("不知道说什么吗？", toast());
		((EditText) more.findViewById(R.id.more)).setText("我也睡不着");
		more.findViewById(R.id.publish).performClick();
		waitUntil(() -> "已经将你的意思表达给对方了哦~".equals(toast()));
		assertTrue(more.isFinishing());
		assertTrue(acess.isFinishing());
		waitUntil(() -> server.chats.size() == 2);
		assertTrue(server.chats.get(1).content.contains("我也睡不着"));
		assertEquals(his, server.responses.get(1).cardID);

		// After a refresh, both cards show one response each.
		pull(main, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> "1 次一样".equals(text(row(main, 2), R.id.click)) && "1 次一样".equals(text(row(main, 1), R.id.click)));

		chatLogin(she);
		assertEquals(said, lastText(EMChatManager.getInstance().getConversation(me + "")));
	}

	@Test
	public void respondToCardGoneMeanwhileIsRefused() {
		login("13800000001", "小明", "m");
		long she = server.addUser("13800000002", "123456", "小红", "f");
		String hers = server.addCard(she, "1", "今天升职了");
		IyaoMainActivity main = openMain(1);
		row(main, 0).findViewById(R.id.lay).performClick();
		AcessCardActivity acess = next(main, AcessCardActivity.class);
		ListView echoes = (ListView) acess.findViewById(R.id.card_list);
		waitUntil(() -> echoes.getCount() == 4);
		// The card is removed under the server's lock after the echo list has loaded, so the
		// response is sent for a card the server no longer has.
		synchronized (server) {
			server.cards.remove(hers);
		}
		tapItem(echoes, 1);
		// The failure keeps the screen open and sends no chat message, either locally or through
		// the server.
		waitUntil(() -> "响应失败，请稍后重试".equals(toast()));
		assertFalse(acess.isFinishing());
		assertEquals(0, EMChatManager.getInstance().getConversation(she + "").getMsgCount());
		assertTrue(server.chats.isEmpty());
	}

	@Test
	public void deleteOwnCardAndReportOthers() {
		long me = login("13800000001", "小明", "m");
		long she = server.addUser("13800000002", "123456", "小红", "f");
		String hers = server.addCard(she, "1", "她的卡片");
		String mine = server.addCard(me, "2", "我的卡片");
		IyaoMainActivity main = openMain(2);

		// Row 0 is my card because it is newer. Its action dialog offers delete, and deleting
		// removes the card from both the server and the feed.
		row(main, 0).findViewById(R.id.action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		waitUntil(() -> rows(main) == 1);
		assertFalse(server.cards.containsKey(mine));
		assertEquals("她的卡片", text(row(main, 0), R.id.contents));

		row(main, 0).findViewById(R.id.action).performClick();
		// For someone else's card the dialog has no delete, only report. The report names her as
		// defendant, me as prosecutor, and her card.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.jubao).performClick();
		waitUntil(() -> "举报成功".equals(toast()));
		assertEquals(1, server.reports.size());
		assertEquals(she + "", server.reports.get(0).get("defendant"));
		assertEquals(me + "", server.reports.get(0).get("prosecutor"));
		assertEquals(hers, server.reports.get(0).get("rid"));
	}
}
