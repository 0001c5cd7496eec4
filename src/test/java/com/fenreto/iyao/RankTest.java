/*
 * Drives the square, weekly ranking, hot card, level ranking, card history and fast match screens
 * under Robolectric against the test's server, which each test seeds with users, cards, responses
 * and canned replies. Each test signs in through mainAs, moves between screens by clicking views,
 * and waits with waitUntil for the asynchronous loads before it checks texts, list counts and
 * started intents. List positions count the pull-to-refresh header as 0, so expected counts are
 * written as header rows plus data rows. The cached VIP info and the chat contacts outlive a test,
 * so the before and after hooks reset them.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.fenreto.iyao.activity.IyaoFastMatchActivity;
import com.fenreto.iyao.activity.IyaoHotResonatesActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoResonatesHistoryActivity;
import com.fenreto.iyao.activity.IyaoStartUpActivity;
import com.fenreto.iyao.activity.IyaoWeekRankActivity;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;

import iyao.iyao.R;

/** Square, weekly ranking, hot cards, level ranking, card history and fast match against the server replacement. */
public class RankTest extends AppTestBase {

	@Before
	public void forget() {
		// Clearing the cached VIP info makes each screen fetch it again; the stranger test relies
		// on this when it waits for getVipInfo to become non-null.
		Constants.setVipInfo(null);
	}

	/** The chat stand-in outlives the test, and the next server gives out the same user ids. */
	@After
	public void unfriend() throws EaseMobException {
		// Deletes every contact of the signed-in chat account, so a friendship accepted in one
		// test cannot carry over to a later test that reuses the same user id.
		for (String name : EMContactManager.getInstance().getContactUserNames()) {
			EMContactManager.getInstance().deleteContact(name);
		}
	}

	/** Signs in through the app's start with a saved login and returns the main screen. */
	IyaoMainActivity mainAs(long id, String phone) {
		// Saves the phone and password where the start-up screen looks for a saved login, so it
		// goes straight to the main screen instead of the login screen.
		context().getSharedPreferences("Iyao_Prefrence", Context.MODE_PRIVATE).edit()
				.putString("usename", phone).putString("password", "123456").commit();
		// The application's user name and password are set to the numeric id as text, matching the
		// chat account created and signed in below.
		BaseApplication.getInstance().setUserName(id + "");
		BaseApplication.getInstance().setPassword(id + "");
		// the chat sign-in that HXSDKHelper.onInit makes for a saved login (it ran before this test saved one)
		try {
			// Creating the account throws when it already exists, which is expected when ids
			// repeat across tests, so only the login that follows must succeed.
			EMChatManager.getInstance().createAccountOnServer(id + "", id + "");
		} catch (EaseMobException e) {
			// made by an earlier test
		}
		EMChatManager.getInstance().login(id + "", id + "", null);
		// The start-up screen forwards on its own; the wait ends once it has queued its next
		// activity, which next then launches as the main screen.
		final IyaoStartUpActivity splash = start(IyaoStartUpActivity.class);
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash, IyaoMainActivity.class);
	}

	/**
	 * Clicks the bottom bar child at index, lets 100 ms pass for the fragment switch, then returns
	 * the root view of the fragment that the switch registered under tag.
	 */
	static View tab(IyaoMainActivity main, int index, String tag) {
		((LinearLayout) main.findViewById(R.id.main_bottom)).getChildAt(index).performClick();
		pass(100);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	static String text(View root, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the view holds no such id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static ListView list(Activity a) {
		// Returns the inner ListView, whose position 0 is the refresh header; rows added by the
		// screen come after it.
		return ((PullToRefreshListView) a.findViewById(R.id.cardlist)).getRefreshableView();
	}

	static void pull(Activity a, PullToRefreshBase.Mode mode) {
		// Only PULL_FROM_START counts as a refresh from the top; any other mode is passed on as a
		// pull from the end, which loads the next page.
		pull((PullToRefreshListView) a.findViewById(R.id.cardlist), mode == PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/** Taps the row at the list's position (the refresh header is position 0). */
	static void tapRow(ListView lv, int position) {
		// Builds a fresh row view through the adapter rather than looking one up on screen, so the
		// click works for rows that were never laid out; the item id passed is always 0.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
	}

	static String extraId(Activity from, Class<?> cls) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// launch in order and two taps need two calls.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i.getStringExtra("id");
	}

	@Test
	public void squareShowsTopUserAndHottestCard() {
		// One author has a card with two responses; a second has a card with one. The square's top
		// user is therefore the author with two, and that card is the hot one.
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long red = server.addUser("13800000002", "123456", "小红", "f");
		long gang = server.addUser("13800000003", "123456", "小刚", "m");
		String hot = server.addCard(red, "2", "谁来陪我看电影");
		server.addResponse(hot, me);
		server.addResponse(hot, gang);
		server.addResponse(server.addCard(gang, "1", "下雨了"), red);
		IyaoMainActivity main = mainAs(me, "13800000001");
		final View square = tab(main, 1, "square");
		// Both the rank block and the hot block load on their own, so the wait covers both before
		// any assertion.
		waitUntil(() -> text(square, R.id.r_name).equals("小红") && text(square, R.id.h_name).length() > 0);
		assertEquals("获得2次一样", text(square, R.id.r_count));
		assertEquals("小红", text(square, R.id.h_name));
		assertEquals("求陪伴", text(square, R.id.h_ctitle));
		assertEquals("谁来陪我看电影", text(square, R.id.h_content));

		square.findViewById(R.id.rankLay).performClick();
		final IyaoWeekRankActivity week = next(main, IyaoWeekRankActivity.class);
		waitUntil(() -> text(week, R.id.r_name).equals("小红"));
		square.findViewById(R.id.hotLay).performClick();
		final IyaoHotResonatesActivity hotList = next(main, IyaoHotResonatesActivity.class);
		// One refresh header plus the two cards with responses.
		waitUntil(() -> count(list(hotList)) == 1 + 2);
		leftBeforeAnswers(1);
	}

	@Test
	public void weekRankTopThreeRestPagingAndProfiles() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long[] u = new long[12];
		for (int i = 0; i < u.length; i++) {
			// Phone numbers 13900000000 to 13900000011; even indexes are female and odd ones male,
			// and all sign up after the current user.
			u[i] = server.addUser("1390000000" + i, "123456", "用户" + i, i % 2 == 0 ? "f" : "m");
		}
		// 用户5 gets 3 responses, 用户7 2, 用户9 1; everyone else none (ranked in order of sign-up)
		for (int i = 0; i < 3; i++) {
			String card = server.addCard(u[5 + 2 * i], "1", "卡" + i);
			for (int k = 0; k < 3 - i; k++) {
				// Card i, written by u[5+2i], gets 3-i responses from u[0] up to u[2-i]: i=0 gives
				// u[5] three, i=1 gives u[7] two, i=2 gives u[9] one.
				server.addResponse(card, u[k]);
			}
		}
		IyaoMainActivity main = mainAs(me, "13800000001");
		tab(main, 1, "square").findViewById(R.id.rankLay).performClick();
		final IyaoWeekRankActivity week = next(main, IyaoWeekRankActivity.class);
		final ListView lv = list(week);
		// Thirteen users: three fill the top blocks and ten remain. The first load lists seven of
		// them, after the refresh header at 0 and the rank header at 1.
		waitUntil(() -> count(lv) == 2 + 7);
		assertEquals("用户5", text(week, R.id.r_name));
		assertEquals("获得3次一样", text(week, R.id.r_count));
		assertEquals("用户7", text(week, R.id.r_name1));
		assertEquals("用户9", text(week, R.id.r_name2));
		assertEquals("获得1次一样", text(week, R.id.r_count2));
		// Position 2 is the first ranked row: the current user, with no responses and the earliest
		// sign-up among the zero counts.
		View first = lv.getAdapter().getView(2, null, lv);
		assertEquals("小明", text(first, R.id.r_name));
		assertEquals("获得0次一样", text(first, R.id.r_count));

		pull(week, PullToRefreshBase.Mode.PULL_FROM_END);
		// The next page adds the last three of the ten, and a further pull from the end only shows
		// the end-of-list toast.
		waitUntil(() -> count(lv) == 2 + 10);
		pull(week, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> "没有更多咯~".equals(toast()));

		// Tapping one's own row opens MyDataActivity, while any other row opens OtherDataActivity
		// with that user's id.
		tapRow(lv, 2);
		assertEquals(MyDataActivity.class.getName(), shadowOf(week).getNextStartedActivity().getComponent().getClassName());
		tapRow(lv, 3);
		assertEquals(u[0] + "", extraId(week, OtherDataActivity.class));
		week.findViewById(R.id.top1Lay).performClick();
		assertEquals(u[5] + "", extraId(week, OtherDataActivity.class));
		week.findViewById(R.id.top3Lay).performClick();
		assertEquals(u[9] + "", extraId(week, OtherDataActivity.class));
		// the header outside the three blocks is no row to tap
		assertFalse(lv.getAdapter().isEnabled(1));
		// two people left at a refresh: the third place is hidden
		synchronized (server) {
			// Keeps only the current user and u[5], so the refresh returns two ranked users and
			// the list holds just the two headers.
			server.users.keySet().removeIf(k -> k != me && k != u[5]);
		}
		pull(week, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> count(lv) == 2);
		assertEquals(View.INVISIBLE, week.findViewById(R.id.top3Lay).getVisibility());
	}

	@Test
	public void hotCardsListRefreshAndPaging() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long red = server.addUser("13800000002", "123456", "小红", "f");
		String[] cards = new String[11];
		for (int i = 0; i < cards.length; i++) {
			// Eleven cards by the same author; cards[3] gets two responses and cards[8] one, so
			// they lead, and the other nine follow in an order this test does not check.
			cards[i] = server.addCard(red, "1", "心情" + i);
		}
		server.addResponse(cards[3], me);
		server.addResponse(cards[3], me);
		server.addResponse(cards[8], me);
		IyaoMainActivity main = mainAs(me, "13800000001");
		tab(main, 1, "square").findViewById(R.id.hotLay).performClick();
		final IyaoHotResonatesActivity hot = next(main, IyaoHotResonatesActivity.class);
		final ListView lv = list(hot);
		// The first load holds ten cards after the header, which leaves cards[10] or some other
		// card for the page loaded from the end.
		waitUntil(() -> count(lv) == 1 + 10);
		View top = lv.getAdapter().getView(1, null, lv);
		assertEquals("心情3", text(top, R.id.contents));
		assertEquals("心情8", text(lv.getAdapter().getView(2, null, lv), R.id.contents));

		// Three responses move cards[0] above cards[3], which has two, so after the refresh it
		// should be the first row while the count stays at ten.
		server.addResponse(cards[0], me);
		server.addResponse(cards[0], me);
		server.addResponse(cards[0], me);
		pull(hot, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> text(lv.getAdapter().getView(1, null, lv), R.id.contents).equals("心情0"));
		assertEquals(1 + 10, count(lv));
		// After a refresh the header's sub text carries the last-update label.
		assertTrue(text(lv.getAdapter().getView(0, null, lv), com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text)
				.startsWith("最近更新: "));
		pull(hot, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> count(lv) == 1 + 11);
		pull(hot, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> "没有更多啦~".equals(toast()));
		assertEquals(1 + 11, count(lv));
		// With this reply overridden, the refresh ends in the failure toast; removing the override
		// below restores normal answers.
		server.replies.put("GetHotCardList", "[{\"cardID\":\"1\"}]");
		pull(hot, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> "网络请求失败，请稍后重试~".equals(toast()));
		server.replies.remove("GetHotCardList");
		emptiedByRefresh(hot);
	}

	/** With its cards gone from the server, a refresh empties the list, and the list knows. */
	void emptiedByRefresh(Activity a) {
		synchronized (server) {
			// The lock on server is held while its card map is changed.
			server.cards.clear();
		}
		// Resetting the toasts keeps an earlier end-of-list toast from satisfying the wait below.
		ShadowToast.reset();
		pull(a, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> "没有更多啦~".equals(toast()));
		// Only the refresh header remains, so the old rows were dropped and the adapter was told.
		assertEquals(1, count(list(a)));
	}

	@Test
	public void rankTabBoysGirlsProfilesAndHelp() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long[] boys = new long[5];
		for (int i = 0; i < boys.length; i++) {
			boys[i] = server.addUser("1390000000" + i, "123456", "男生" + i, "m");
			// Scores 500, 400, 300, 200 and 100 for boys 0 to 4; the two girls get 400 and 300,
			// and the current user gets 250.
			server.users.get(boys[i]).score = 500 - 100 * i;
		}
		for (int i = 0; i < 2; i++) {
			server.users.get(server.addUser("1370000000" + i, "123456", "女生" + i, "f")).score = 400 - 100 * i;
		}
		server.users.get(me).score = 250;
		// An empty name on the last row lets a later assertion check that a reused row view clears
		// its name field.
		server.users.get(boys[4]).name = "";
		IyaoMainActivity main = mainAs(me, "13800000001");
		final View rank = tab(main, 2, "rank");
		final ListView lv = (ListView) rank.findViewById(R.id.top_list);
		waitUntil(() -> text(rank, R.id.no1_name_tv).equals("男生0"));
		assertEquals("男生1", text(rank, R.id.no2_name_tv));
		assertEquals("男生2", text(rank, R.id.no3_name_tv));
		// 男生3 (200) is below me (250): rows #4 小明, #5 男生3, #6 男生4
		assertEquals(1 + 3, count(lv));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("#4", text(row, R.id.rank_num));
		assertEquals("小明", text(row, R.id.name_tv));
		row.findViewById(R.id.layout).performClick();
		assertEquals(MyDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Position 2 is the row after the current user, which ranks fifth with 200 points.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.layout).performClick();
		assertEquals(boys[3] + "", extraId(main, OtherDataActivity.class));
		rank.findViewById(R.id.no2_iv).performClick();
		assertEquals(boys[1] + "", extraId(main, OtherDataActivity.class));
		// a recycled row with no name to show keeps no earlier name
		assertEquals("", text(lv.getAdapter().getView(3, row, lv), R.id.name_tv));

		// only two girls: the third place stays empty, and so after switching back and forth
		for (int k = 0; k < 2; k++) {
			rank.findViewById(R.id.top_right_ll).performClick();
			waitUntil(() -> text(rank, R.id.no1_name_tv).equals("女生0"));
			assertEquals("女生1", text(rank, R.id.no2_name_tv));
			assertEquals("", text(rank, R.id.no3_name_tv));
			// With only two girls there are no rows below the top three, and the current user,
			// being male, is not listed.
			assertEquals(1, count(lv));
			rank.findViewById(R.id.no3_iv).performClick();
			// The empty third place starts nothing when clicked.
			assertEquals(null, shadowOf(main).getNextStartedActivity());
			rank.findViewById(R.id.top_left_ll).performClick();
			assertEquals("男生2", text(rank, R.id.no3_name_tv));
			assertEquals(1 + 3, count(lv));
		}

		rank.findViewById(R.id.top_help_bt).performClick();
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(help.isShowing());
		// Clicking the help content closes the popup.
		help.getContentView().performClick();
		assertFalse(help.isShowing());
		leftBeforeAnswers(2);
	}

	@Test
	public void cardHistoryFromOwnAndFriendsProfile() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long red = server.addUser("13800000002", "123456", "小红", "f");
		// Two cards by the current user and one by the other user; history lists only the viewed
		// person's cards, newest first.
		server.addCard(me, "1", "我的第一张");
		server.addCard(me, "3", "我的第二张");
		server.addCard(red, "2", "小红的卡");
		IyaoMainActivity main = mainAs(me, "13800000001");
		tab(main, 4, "my").findViewById(R.id.my_information).performClick();
		MyDataActivity mine = next(main, MyDataActivity.class);
		mine.findViewById(R.id.data_cardHis).performClick();
		final IyaoResonatesHistoryActivity own = next(mine, IyaoResonatesHistoryActivity.class);
		final ListView lv = list(own);
		waitUntil(() -> count(lv) == 1 + 2);
		assertEquals("我的同感", text(own, R.id.title));
		assertEquals("我的第二张", text(lv.getAdapter().getView(1, null, lv), R.id.contents));

		try {
			// Accepting the other user's invitation makes them a friend, so their profile shows
			// the unfriend label and opens history without VIP.
			EMChatManager.getInstance().acceptInvitation(red + "");
		} catch (EaseMobException e) {
			throw new RuntimeException(e);
		}
		final OtherDataActivity friend = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", red + ""));
		waitUntil(() -> text(friend, R.id.data_rel).equals("解除好友"));
		friend.findViewById(R.id.data_cardHis).performClick();
		final IyaoResonatesHistoryActivity theirs = next(friend, IyaoResonatesHistoryActivity.class);
		waitUntil(() -> count(list(theirs)) == 1 + 1);
		assertEquals("TA的同感", text(theirs, R.id.title));
		assertEquals("小红的卡", text(list(theirs).getAdapter().getView(1, null, list(theirs)), R.id.contents));
		// Clears every card, so the friend's history empties on refresh just like the own one.
		emptiedByRefresh(theirs);
	}

	@Test
	public void cardHistoryOfStrangerNeedsVipAndSingleCardMode() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long gang = server.addUser("13800000003", "123456", "小刚", "m");
		String card = server.addCard(gang, "4", "又失眠了");
		mainAs(me, "13800000001");
		final OtherDataActivity stranger = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", gang + ""));
		waitUntil(() -> Constants.getVipInfo() != null && text(stranger, R.id.name).equals("小刚"));
		stranger.findViewById(R.id.data_cardHis).performClick();
		// Neither friend nor VIP, so the history click only toasts and starts no activity.
		assertEquals("你们还不是好友，不可以查看TA的历史共鸣哦~", toast());
		assertEquals(null, shadowOf(stranger).getNextStartedActivity());

		synchronized (server) {
			// A VIP end far in the future, together with clearing the cached VIP info, makes the
			// next profile screen load VIP status afresh.
			server.users.get(me).vipTimeEnd = "2099-01-01T00:00:00";
		}
		Constants.setVipInfo(null);
		final OtherDataActivity asVip = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", gang + ""));
		waitUntil(() -> Constants.getVipInfo() != null && text(asVip, R.id.name).equals("小刚"));
		asVip.findViewById(R.id.data_cardHis).performClick();
		final IyaoResonatesHistoryActivity theirs = next(asVip, IyaoResonatesHistoryActivity.class);
		waitUntil(() -> count(list(theirs)) == 1 + 1);
		assertEquals("TA的同感", text(theirs, R.id.title));
		server.replies.put("GetCardListOfUser", "[{\"cardID\":\"1\"}]");
		pull(theirs, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> "网络请求失败，请稍后重试~".equals(toast()));
		server.replies.remove("GetCardListOfUser");

		// one card, by its id
		final IyaoResonatesHistoryActivity one = start(IyaoResonatesHistoryActivity.class,
				new Intent(context(), IyaoResonatesHistoryActivity.class).putExtra("cardID", card));
		waitUntil(() -> count(list(one)) == 1 + 1);
		assertEquals("又失眠了", text(list(one).getAdapter().getView(1, null, list(one)), R.id.contents));
		assertEquals("TA的同感", text(one, R.id.title));
		// The card is kept so it can be put back after the emptying check and shown again by the
		// next refresh.
		var kept = server.cards.get(card);
		emptiedByRefresh(one);
		synchronized (server) {
			server.cards.put(card, kept);
		}
		pull(one, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> count(list(one)) == 1 + 1);
		// a refresh empties the list before it asks, and the list knows, even when the request fails
		server.stop();
		pull(one, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> "网络请求失败，请稍后重试~".equals(toast()));
		assertEquals(1, count(list(one)));
	}

	@Test
	public void fastMatchShowsUsersOfTheSameChannel() {
		long me = server.addUser("13800000001", "123456", "小明", "m");
		long red = server.addUser("13800000002", "123456", "小红", "f");
		long gang = server.addUser("13800000003", "123456", "小刚", "m");
		mainAs(me, "13800000001");
		// An empty reply for the user's last published card ends in the error toast, and the
		// loading dialog must be closed as well.
		server.replies.put("GetLastPublishCardStoreContentByUserID", "[]");
		start(IyaoFastMatchActivity.class);
		waitUntil(() -> "请求异常请稍后再试".equals(toast()));
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		server.replies.remove("GetLastPublishCardStoreContentByUserID");
		start(IyaoFastMatchActivity.class);
		// Without any card of the user's own, the screen says that no match has shown up yet.
		waitUntil(() -> "你的同类暂时还没出现呢~".equals(toast()));

		server.addCard(me, "4", "睡不着啊");
		start(IyaoFastMatchActivity.class);
		// The user now has a type 4 card but nobody else does, so the screen reports no matching
		// card.
		waitUntil(() -> "暂时没有与您的卡相匹配的呢~".equals(toast()));

		server.addCard(red, "4", "数羊中");
		// Only the type 4 card by the other female user shares the user's type; the type 5 card is
		// left out, so the list has one row.
		server.addCard(gang, "5", "想去海边");
		server.replies.put("GetSameTypeCardList", "[{\"cardID\":\"1\"}]");
		start(IyaoFastMatchActivity.class);
		waitUntil(() -> "请求异常请稍后再试".equals(toast()));
		server.replies.remove("GetSameTypeCardList");
		final IyaoFastMatchActivity match = start(IyaoFastMatchActivity.class);
		final ListView lv = (ListView) match.findViewById(R.id.match_listView);
		// The adapter is set only once the matches arrive, so a non-null adapter marks the end of
		// the load.
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(1, count(lv));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("小红", text(row, R.id.name));
		assertEquals("睡不着", text(row, R.id.tip));
		tapRow(lv, 0);
		assertEquals(red + "", extraId(match, OtherDataActivity.class));
		match.findViewById(R.id.knowBtn).performClick();
		// The acknowledge button closes the screen.
		assertTrue(match.isFinishing());
	}
}
