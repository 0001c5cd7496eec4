/*
 * Robolectric tests for chat, the conversation list, friends, friend requests, search, the block
 * list, interaction history and same-tag matching, each driven through the screens a user would
 * tap. user() adds accounts to the test server. login() logs out any current session and signs in
 * through the login screen, so one test can switch between two users. receive() hands a message to
 * the chat manager as if another phone had sent it. Static helpers find tabs, build list rows,
 * read their texts and tap them. Several tests replace a server reply to check an error toast,
 * then remove the replacement.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenreto.iyao.activity.ApplyFriendActivity;
import com.fenreto.iyao.activity.ChatActivity;
import com.fenreto.iyao.activity.ChooseTagActivity;
import com.fenreto.iyao.activity.IyaoBlackListActivity;
import com.fenreto.iyao.activity.IyaoInteractionActivity;
import com.fenreto.iyao.activity.IyaoInteractionHistoryActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoMyFriendsActivity;
import com.fenreto.iyao.activity.IyaoSearchUsersActivity;
import com.fenreto.iyao.activity.IyaoSettingActivity;
import com.fenreto.iyao.activity.IyaoUseGuideActivity;
import com.fenreto.iyao.activity.LoginActivity;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.activity.TheSameActivity;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.view.WheelView;

import iyao.iyao.R;
import server.WebServer;

/** Chat, friends and the same-tag feature, driven from the screens the app reaches them from. */
public class SocialTest extends AppTestBase {

	@Before
	public void freshState() {
		// The tag title and VIP info are static and persist between tests in the same process, so
		// each test clears them.
		Constants.tagTitle = "";
		Constants.setVipInfo(null);
	}

	/** Signs in on the login screen, as a user does after the previous one signed out, and opens the main screen. */
	IyaoMainActivity login(long id) {
		// Logs out whoever was signed in, so each call goes through the login screen and a test
		// can change users.
		BaseApplication.getInstance().logout(null);
		final LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.loginNameEt)).setText(server.users.get(id).mobile);
		((EditText) login.findViewById(R.id.loginPassEt)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login, IyaoMainActivity.class);
	}

	/** A user of the server, who signs in with mobile 138n and password 123456. */
	long user(long n, String name, String gender) {
		// The mobile is 138 followed by n in decimal, so n must be unique within a test. For
		// example, n = 12 gives 13812.
		return server.addUser("138" + n, "123456", name, gender);
	}

	/** Shows a tab of the main screen and returns its view. */
	static View tab(IyaoMainActivity main, int index) {
		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(index).performClick();
		// Idling the main looper commits the fragment transaction before the fragment is looked
		// up. Index i maps to the i-th tag, so 3 is news and 4 is my.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag(new String[] { "near", "square", "rank", "news", "my" }[index]).getView();
	}

	/** The other user's phone sends a text to me (the stand-in delivers it as Easemob does). */
	static void receive(long from, String name, long to, String text) {
		// The body is JSON that carries the text under messageBody. The text is placed in it
		// without escaping, so it must contain no double quote or backslash.
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody("{\"messageBody\":\"" + text + "\"}"));
		m.setAttribute("name", name);
		m.setAttribute("head", "");
		// Sender and receiver are server ids written as strings. The name and head attributes give
		// the sender's display name and an empty avatar.
		m.setFrom(from + "");
		m.setReceipt(to + "");
		EMChatManager.getInstance().sendMessage(m, null);
	}

	static View row(ListView list, int position) {
		// Builds a new row from the adapter without a recycled view, so its texts reflect current
		// data even when the list has not been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void tap(ListView list, int position) {
		// Passes a freshly built row to performItemClick, so the list's item click listener runs
		// just as it would for a real tap.
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** Names in a list's rows (after its header rows). */
	static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		// Skips header rows at the start and footer rows at the end. Positions count the headers,
		// matching the wrapped adapter that the list exposes.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(text(row(list, i), nameId));
		}
		return names;
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// A pull-to-refresh view wraps the real ListView, so it is unwrapped. Any other view must
		// itself be a ListView, or the cast fails.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	int relation(long userID, long friendID) {
		// Scans the server's relations under its lock for one from userID to friendID. It returns
		// 0 when no record matches.
		synchronized (server) {
			for (WebServer.Relation r : server.relations) {
				if (r.userID == userID && r.friendID == friendID) return r.relationType;
			}
			return 0;
		}
	}

	@Test
	public void newsTabShowsConversationsAndRefreshesOnNewMessage() {
		long her = user(1, "小红", "f");
		long me = user(2, "小明", "m");
		IyaoMainActivity main = login(me);
		final ListView list = (ListView) tab(main, 3).findViewById(R.id.list);
		// A new user has no conversations.
		assertEquals(0, list.getAdapter().getCount());
		receive(her, "小红", me, "周末一起看电影吗");
		waitUntil(() -> list.getAdapter().getCount() == 1);
		View row = row(list, 0);
		assertEquals("小红", text(row, R.id.name));
		assertEquals("周末一起看电影吗", text(row, R.id.message));
		// One unread message shows its count both in the row and on the bottom bar badge.
		assertEquals("1", text(row, R.id.unread_msg_number));
		assertEquals(View.VISIBLE, row.findViewById(R.id.unread_msg_number).getVisibility());
		assertEquals("1", text(main.findViewById(R.id.main_bottom), R.id.unread_msg_number));
		tap(list, 0);
		ChatActivity chat = next(main, ChatActivity.class);
		assertEquals("小红", text(chat, R.id.name));
		// Opening the chat shows the message and marks it read. Both badges then become INVISIBLE
		// rather than GONE.
		assertEquals("周末一起看电影吗", text(row(list(chat, R.id.list), 0), R.id.tv_chatcontent));
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.unread_msg_number).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_bottom).findViewById(R.id.unread_msg_number).getVisibility());
		receive(her, "小红", me, "七点见");
		final ListView msgs = list(chat, R.id.list);
		// A message that arrives while the chat is open is added there and read at once, leaving
		// no unread messages. The conversation row now shows it as the latest message.
		waitUntil(() -> msgs.getAdapter().getCount() == 2 && EMChatManager.getInstance().getUnreadMsgsCount() == 0);
		assertEquals("七点见", text(row(msgs, 1), R.id.tv_chatcontent));
		assertEquals("七点见", text(row(list, 0), R.id.message));
	}

	@Test
	public void chatSendsTextToOtherUserAndOpensInteraction() {
		long me = user(1, "小红", "f");
		long him = user(2, "小明", "m");
		IyaoMainActivity main = login(me);
		final OtherDataActivity profile = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", him + ""));
		waitUntil(() -> "小明".equals(text(profile, R.id.name)));
		profile.findViewById(R.id.data_msgLay).performClick();
		ChatActivity chat = next(profile, ChatActivity.class);
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		// Sending with an empty box adds nothing to the message list.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(0, list(chat, R.id.list).getAdapter().getCount());
		input.setText("你好，我是小红");
		chat.findViewById(R.id.btn_send).performClick();
		// A sent text clears the box and appears at once, before the server has saved it. The save
		// is then awaited under the server lock.
		assertEquals("", input.getText().toString());
		assertEquals("你好，我是小红", text(row(list(chat, R.id.list), 0), R.id.tv_chatcontent));
		waitUntil(() -> {
			synchronized (server) {
				return server.chats.size() == 1;
			}
		});
		WebServer.Chat saved = server.chats.get(0);
		assertEquals(Arrays.asList(me, him, "你好，我是小红"), Arrays.asList(saved.fromId, saved.toId, saved.content));
		final ListView mine = (ListView) tab(main, 3).findViewById(R.id.list);
		// The sender's own news tab gains a row named after the receiver.
		waitUntil(() -> mine.getAdapter().getCount() == 1 && "小明".equals(text(row(mine, 0), R.id.name)));
		chat.findViewById(R.id.other_data).performClick();
		final IyaoInteractionActivity none = next(chat, IyaoInteractionActivity.class);
		assertEquals(him + "", none.getIntent().getStringExtra("id"));
		// With no card responses between the two users, both figures read 0% and the no-history
		// tip is shown.
		waitUntil(() -> "0%".equals(text(none, R.id.progress_left)) && "0%".equals(text(none, R.id.progress_right)));
		assertEquals(View.VISIBLE, none.findViewById(R.id.nointerHisTip).getVisibility());
		assertEquals(View.INVISIBLE, none.findViewById(R.id.interactionWithOther).getVisibility());

		// Signed in as the receiver, the test checks the row straight away. It must already show
		// one unread message from the sender.
		final ListView his = (ListView) tab(login(him), 3).findViewById(R.id.list);
		assertEquals(1, his.getAdapter().getCount());
		assertEquals(Arrays.asList("小红", "你好，我是小红", "1"), Arrays.asList(text(row(his, 0), R.id.name),
				text(row(his, 0), R.id.message), text(row(his, 0), R.id.unread_msg_number)));
	}

	/** From the chat with another user, the top button opens our interaction: the boy's figures on the left. */
	static void checkInteraction(long with, final String name, String labels) {
		// Opens the chat directly with the other user's id and name in the intent, without going
		// through a conversation row.
		ChatActivity chat = start(ChatActivity.class, new Intent(context(), ChatActivity.class)
				.putExtra("userId", with + "").putExtra("name", name));
		chat.findViewById(R.id.other_data).performClick();
		final IyaoInteractionActivity a = next(chat, IyaoInteractionActivity.class);
		final ListView herCards = list(a, R.id.mycardList), hisCards = list(a, R.id.othercardList);
		// The same figures hold whichever of the two is signed in: two of her cards that he
		// answered, one card of his that she answered, and an answer count of 1 on her first card.
		waitUntil(() -> name.equals(text(a, R.id.ih_otherName)) && "66%".equals(text(a, R.id.progress_left))
				&& "100%".equals(text(a, R.id.progress_right)) && herCards.getAdapter().getCount() == 2
				&& hisCards.getAdapter().getCount() == 1);
		int left = a.findViewById(R.id.progress_left).getLayoutParams().width;
		int right = a.findViewById(R.id.progress_right).getLayoutParams().width;
		// The left bar must be narrower than the right, and the two together narrower than the
		// screen. The xhdpi qualifier fixes the screen width used here.
		assertTrue(left + " < " + right, left < right && left + right < a.getResources().getDisplayMetrics().widthPixels);
		assertEquals("2", text(a, R.id.self_introduce_num));
		assertEquals("1", text(a, R.id.invited_num));
		assertEquals(labels, text(a, R.id.self_introduce) + "/" + text(a, R.id.invited));
		assertEquals(View.VISIBLE, a.findViewById(R.id.interactionWithOther).getVisibility());
		assertEquals(Arrays.asList("想去旅行", "求陪伴"), names(herCards, R.id.ih_card));
		assertEquals("x1", text(row(herCards, 0), R.id.ih_respondnum));
		assertEquals(Arrays.asList("今天好开心"), names(hisCards, R.id.ih_card));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void interactionShowsFavourDegreesCountsAndCards() {
		long me = user(1, "小明", "m");
		long her = user(2, "小红", "f");
		long third = user(3, "小刚", "m");
		// He answers her two cards and a third user's card, and she answers his one card. The
		// third user's card must not appear in their interaction.
		String mine = server.addCard(me, "1", "今天好开心");
		server.addResponse(server.addCard(her, "2", "谁来陪我"), me);
		server.addResponse(server.addCard(her, "5", "想去看海"), me);
		server.addResponse(server.addCard(third, "3", "火锅"), me);
		server.addResponse(mine, her);
		login(me);
		// Each side is checked from its own login. The labels change with which of the two is
		// viewing.
		checkInteraction(her, "小红", "我召唤TA/TA召唤我");
		login(her);
		checkInteraction(me, "小明", "他召唤我/我召唤他");
	}

	@Test
	public void interactionHistoryPagesAndToastsWhenEmpty() {
		long me = user(1, "小明", "m");
		IyaoMainActivity main = login(me);
		tab(main, 3).findViewById(R.id.top).performClick();
		final IyaoInteractionHistoryActivity history = next(main, IyaoInteractionHistoryActivity.class);
		// Opening an empty history shows a toast.
		waitUntil(() -> "你还没有和任何人互动过哦，赶快去和小伙伴们互动吧 ~".equals(toast()));
		final List<Long> others = new ArrayList<Long>();
		// Twelve other users each post a card that this user answers, which gives twelve partners
		// for paging.
		for (int i = 0; i < 12; i++) {
			long other = user(10 + i, "朋友" + i, "f");
			others.add(other);
			server.addResponse(server.addCard(other, "1", "卡片" + i), me);
		}
		final PullToRefreshListView ptr = (PullToRefreshListView) history.findViewById(R.id.listview);
		final ListView list = ptr.getRefreshableView();
		// A pull from the top loads a first page of ten. A pull from the bottom adds the remaining
		// two, and a further pull finds nothing more.
		pull(ptr, true);
		waitUntil(() -> names(list, R.id.inHisName).size() == 10);
		// Row 1 is the first data row after the header. It shows one response this user sent and
		// none received.
		View r = row(list, 1);
		assertEquals(Arrays.asList("我召唤她", "1", "被她召唤", "0"), Arrays.asList(text(r, R.id.self_introduce),
				text(r, R.id.self_introduce_num), text(r, R.id.invited), text(r, R.id.invited_num)));
		pull(ptr, false);
		waitUntil(() -> names(list, R.id.inHisName).size() == 12);
		pull(ptr, false);
		waitUntil(() -> "没有更多啦~".equals(toast()));
		// an error object in place of the list
		server.replies.put("GetCardRespondHistoryWithAnyone", "{\"state\":0}");
		pull(ptr, false);
		waitUntil(() -> "网络请求失败，请稍后重试".equals(toast()));
		server.replies.remove("GetCardRespondHistoryWithAnyone");
		// Each name is a two-character prefix followed by the index, so substring(2) recovers the
		// index into others. For example, the fourth user's name ends in 3.
		String first = names(list, R.id.inHisName).get(0);
		tap(list, 1);
		assertEquals(others.get(Integer.parseInt(first.substring(2))) + "",
				next(history, OtherDataActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void friendsListNewFriendsAssistantAndReloadAfterUnfriend() throws Exception {
		long me = user(1, "小明", "m");
		long b = user(2, "小红", "f");
		long c = user(3, "小丽", "f");
		long d = user(4, "小刚", "m");
		// As d, the test sends this user a request. It later shows as the count of 1 on the
		// friends screen.
		login(d);
		EMContactManager.getInstance().addContact(me + "", "我想添加你为好友");
		IyaoMainActivity main = login(me);
		// Accepting b's and c's invitations makes them friends without going through the request
		// screen.
		EMChatManager.getInstance().acceptInvitation(b + "");
		EMChatManager.getInstance().acceptInvitation(c + "");
		tab(main, 4).findViewById(R.id.guanzhu_list_rl).performClick();
		final IyaoMyFriendsActivity friends = next(main, IyaoMyFriendsActivity.class);
		final ListView list = list(friends, R.id.lsitView);
		waitUntil(() -> names(list, R.id.user_name).size() == 2);
		assertTrue(names(list, R.id.user_name).containsAll(Arrays.asList("小红", "小丽")));
		assertEquals("1", text(friends, R.id.count));
		friends.findViewById(R.id.yiyang_assistant).performClick();
		ChatActivity assistant = next(friends, ChatActivity.class);
		// The assistant button opens a chat with the fixed user id 10000.
		assertEquals("10000", assistant.getIntent().getStringExtra("userId"));
		assertEquals("一样助手", text(assistant, R.id.name));
		friends.findViewById(R.id.new_friend_rl).performClick();
		next(friends, ApplyFriendActivity.class);

		// The tap position adds the header count to the name's index, because names() leaves the
		// headers out.
		tap(list, list.getHeaderViewsCount() + names(list, R.id.user_name).indexOf("小红"));
		// The intent is only peeked, so next() can still take it. It is kept so the profile's
		// result can be handed back.
		Intent toProfile = shadowOf(friends).peekNextStartedActivity();
		final OtherDataActivity profile = next(friends, OtherDataActivity.class);
		assertEquals(b + "", profile.getIntent().getStringExtra("id"));
		waitUntil(() -> "解除好友".equals(text(profile, R.id.data_rel)));
		profile.findViewById(R.id.data_relLay).performClick();
		// Confirming in the dialog unfriends her, and the relation button then offers to add a
		// friend.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		waitUntil(() -> "加好友".equals(text(profile, R.id.data_rel)));
		profile.findViewById(R.id.back).performClick();
		// Handing over the profile's result makes the friends screen reload, and afterwards only c
		// is listed.
		shadowOf(friends).receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("小丽")));
	}

	@Test
	public void friendRequestIsSeenAndAgreedOrRefused() {
		long her = user(1, "小红", "f");
		long me = user(2, "小明", "m");
		long other = user(3, "小刚", "m");
		// Each of two users sends a request from their own login and sees the applied toast.
		for (long asker : new long[] { her, other }) {
			login(asker);
			final OtherDataActivity profile = start(OtherDataActivity.class,
					new Intent(context(), OtherDataActivity.class).putExtra("id", me + ""));
			waitUntil(() -> "加好友".equals(text(profile, R.id.data_rel)));
			profile.findViewById(R.id.data_relLay).performClick();
			assertEquals("已向对方申请", toast());
		}
		IyaoMainActivity main = login(me);
		final View my = tab(main, 4);
		// The my tab counts both pending requests.
		waitUntil(() -> "2".equals(text(my, R.id.apply_number)));
		my.findViewById(R.id.guanzhu_list_rl).performClick();
		IyaoMyFriendsActivity friends = next(main, IyaoMyFriendsActivity.class);
		assertEquals("2", text(friends, R.id.count));
		final ListView mine = list(friends, R.id.lsitView);
		friends.findViewById(R.id.new_friend_rl).performClick();
		// The for-result start is peeked so its intent can be used to deliver a result later.
		Intent toApply = shadowOf(friends).peekNextStartedActivityForResult().intent;
		ApplyFriendActivity apply = next(friends, ApplyFriendActivity.class);
		final ListView list = list(apply, R.id.listview);
		// The later request is listed first.
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("小刚", "小红")));
		assertEquals("我想添加你为好友", text(row(list, 1), R.id.detail));
		// Agreeing goes through the server, so the test waits for the status text. Refusing
		// updates the row at once and hides its agree button.
		row(list, 1).findViewById(R.id.agree).performClick();
		waitUntil(() -> "已同意".equals(text(row(list, 1), R.id.status)));
		row(list, 0).findViewById(R.id.refuse).performClick();
		assertEquals("已拒绝", text(row(list, 0), R.id.status));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.agree).getVisibility());
		// Only the agreed request leaves a relation of type 1 from this user to the requester. The
		// refused one leaves none.
		assertEquals(1, relation(me, her));
		assertEquals(0, relation(me, other));

		// back on the friends list, the new friend is there
		shadowOf(friends).receiveResult(toApply, Activity.RESULT_CANCELED, null);
		waitUntil(() -> names(mine, R.id.user_name).equals(Arrays.asList("小红")));
		// The requester now sees this user among her friends as well.
		login(her);
		final ListView hers = list(start(IyaoMyFriendsActivity.class), R.id.lsitView);
		waitUntil(() -> names(hers, R.id.user_name).equals(Arrays.asList("小明")));
	}

	/**
	 * Types the keyword and fires the search IME action, the same action a keyboard's search key
	 * sends.
	 */
	static void search(Activity a, String keyword) {
		EditText key = (EditText) a.findViewById(R.id.et_key);
		key.setText(keyword);
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchUsersByNameOrIdFromFriends() {
		long me = user(1, "小明", "m");
		long her = user(2, "小红", "f");
		synchronized (server) {
			// Gives her an app id to search by, so one search matches by id and later ones by
			// name.
			server.users.get(her).aiyaID = "800100";
		}
		IyaoMainActivity main = login(me);
		tab(main, 4).findViewById(R.id.guanzhu_list_rl).performClick();
		IyaoMyFriendsActivity friends = next(main, IyaoMyFriendsActivity.class);
		friends.findViewById(R.id.et_key).performClick();
		final IyaoSearchUsersActivity search = next(friends, IyaoSearchUsersActivity.class);
		final ListView list = list(search, R.id.lsitView);
		search(search, "800100");
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("小红")));
		search(search, "没有这个人");
		waitUntil(() -> "未搜索到相关用户".equals(toast()));
		assertEquals(0, list.getAdapter().getCount());
		search(search, "小红");
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("小红")));
		tap(list, 0);
		assertEquals(her + "", next(search, OtherDataActivity.class).getIntent().getStringExtra("id"));
		// Searching 10000 finds the assistant, whose row opens a chat. Searching one's own name
		// opens the user's own data screen instead of a profile.
		search(search, "10000");
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("一样小助手")));
		tap(list, 0);
		assertEquals("一样小助手", text(next(search, ChatActivity.class), R.id.name));
		search(search, "小明");
		waitUntil(() -> names(list, R.id.user_name).equals(Arrays.asList("小明")));
		tap(list, 0);
		next(search, MyDataActivity.class);
	}

	@Test
	public void blackListShowsBlockedUsersAndRemovesOne() {
		long me = user(1, "小明", "m");
		long her = user(2, "小红", "f");
		IyaoMainActivity main = login(me);
		final OtherDataActivity profile = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", her + ""));
		waitUntil(() -> "加好友".equals(text(profile, R.id.data_rel)));
		// The delete item in the more dialog puts her on the block list.
		profile.findViewById(R.id.otherdata_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		waitUntil(() -> "已添加到黑名单列表中".equals(toast()));

		tab(main, 4).findViewById(R.id.shezhi_rl).performClick();
		IyaoSettingActivity settings = next(main, IyaoSettingActivity.class);
		settings.findViewById(R.id.black_setting_rl).performClick();
		IyaoBlackListActivity black = next(settings, IyaoBlackListActivity.class);
		final ListView list = list(black, R.id.listview);
		waitUntil(() -> names(list, R.id.black_name).equals(Arrays.asList("小红")));
		// Removing her empties the list, leaves no server relation and empties the chat manager's
		// black list.
		row(list, 0).findViewById(R.id.black_remove).performClick();
		waitUntil(() -> "已黑名单列表移除".equals(toast()));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, relation(me, her));
		assertEquals(0, EMContactManager.getInstance().getBlackListUsernames().size());
	}

	/** Sets a user's tag on the server (unless null) and returns it. */
	String setTag(long id, String tag) {
		// Reads the tag back under the server lock, so passing null just returns the stored tag.
		synchronized (server) {
			if (tag != null) server.users.get(id).tagTitle = tag;
			return server.users.get(id).tagTitle;
		}
	}

	@Test
	public void sameTagFromPlusButton() {
		long me = user(1, "小明", "m");
		final List<Long> fans = new ArrayList<Long>();
		// Twenty-two users share one tag, two more than a first page of twenty, so a second page
		// is needed.
		for (int i = 0; i < 22; i++) {
			fans.add(user(10 + i, "影迷" + i, "f"));
			setTag(fans.get(i), "电影迷");
		}
		IyaoMainActivity main = login(me);
		main.findViewById(R.id.add).performClick();
		IyaoUseGuideActivity guide = next(main, IyaoUseGuideActivity.class);
		guide.findViewById(R.id.guide_btn).performClick();
		final ChooseTagActivity choose = next(guide, ChooseTagActivity.class);
		final WheelView wheel = (WheelView) choose.findViewById(R.id.tag_wheel);
		waitUntil(() -> wheel.getAdapter().getCount() == 5);
		// Dragging up three fifths of the wheel's height selects the tag the fans share, as the
		// title check after confirming shows.
		drag(wheel, -3 * wheel.getHeight() / 5);
		choose.findViewById(R.id.confirm_Btn).performClick();
		final TheSameActivity same = next(choose, TheSameActivity.class);
		assertEquals("TA和你一样电影迷", text(same, R.id.title));
		final PullToRefreshListView ptr = (PullToRefreshListView) same.findViewById(R.id.listview);
		final ListView list = ptr.getRefreshableView();
		waitUntil(() -> names(list, R.id.user_name).size() == 20);
		// Confirming a tag stores it as this user's tag on the server.
		assertEquals("电影迷", setTag(me, null));
		pull(ptr, false);
		waitUntil(() -> names(list, R.id.user_name).size() == 22);
		// An empty object in place of the user list makes the next page fail with an error toast.
		server.replies.put("GetTagUserList", "{}");
		pull(ptr, false);
		waitUntil(() -> "请求异常请稍后再试".equals(toast()));
		server.replies.remove("GetTagUserList");
		// Clears recorded toasts so the same error text can be waited for again below.
		ShadowToast.reset();
		pull(ptr, true);
		waitUntil(() -> names(list, R.id.user_name).size() == 20);
		// Row 1 is the first user after the header, which is the first fan created.
		tap(list, 1);
		assertEquals(fans.get(0) + "", next(same, OtherDataActivity.class).getIntent().getStringExtra("id"));
		server.replies.put("GetTagUserList", "{}");
		// When a refresh from the top fails, the test waits for a count of 1 together with the
		// error toast.
		pull(ptr, true);
		waitUntil(() -> count(list) == 1 && "请求异常请稍后再试".equals(toast()));
		server.replies.remove("GetTagUserList");

		// Once a tag is set, the plus button goes straight to the same-tag screen instead of the
		// guide.
		main.findViewById(R.id.add).performClick();
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		final TheSameActivity again = next(main, TheSameActivity.class);
		final ListView shown = list(again, R.id.listview);
		waitUntil(() -> names(shown, R.id.user_name).size() == 20);
		// An HTML reply to the delete call makes clearing fail, and the list keeps its twenty
		// rows.
		server.replies.put("DeleteTagTitleByUser", "<html>error</html>");
		again.findViewById(R.id.do_other).performClick();
		waitUntil(() -> "清除失败请稍后再试".equals(toast()));
		assertEquals(20, names(shown, R.id.user_name).size());
		server.replies.remove("DeleteTagTitleByUser");
		// A successful clear empties the stored tag and opens tag choosing again.
		again.findViewById(R.id.do_other).performClick();
		waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		ChooseTagActivity other = next(again, ChooseTagActivity.class);
		assertEquals("", setTag(me, null));
		other.findViewById(R.id.guide_btn).performClick();
		// Two seconds after its guide button is clicked, the chooser is finishing.
		pass(2000);
		assertTrue(other.isFinishing());

		// no tags on the server: the wheel stays empty
		server.replies.put("GetAvailableTagList", "[]");
		ChooseTagActivity none = start(ChooseTagActivity.class);
		// Waits half a second of wall-clock time for the tag request to answer, then checks the
		// wheel stayed empty.
		long asked = System.currentTimeMillis();
		waitUntil(() -> System.currentTimeMillis() > asked + 500);
		assertEquals(0, ((WheelView) none.findViewById(R.id.tag_wheel)).getAdapter().getCount());
	}
}
