// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager): accounts, login and the
// conversations of every user, kept in memory for the running process. A message sent to a user lands
// in that user's conversation; when that user is the one logged in, EMNotifier alerts and the EMMessageListeners
// hear of it.
// Callbacks and listeners are called on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	/** user name -> password */
	private Map<String, String> accounts = new HashMap<String, String>();
	/** owner -> (other user -> conversation) */
	private Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();
	private EMChatOptions chatOptions = new EMChatOptions();
	volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	static void runOnMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public synchronized void createAccountOnServer(String username, String password)
			throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(-1015, "user already exist");
		}
		accounts.put(username, password);
	}

	public void login(String username, String password, final EMCallBack callback) {
		final boolean ok;
		synchronized (this) {
			ok = password != null && password.equals(accounts.get(username));
			if (ok) {
				currentUser = username;
			}
		}
		if (ok) {
			EMContactManager.getInstance().deliverInvitations();
		}
		if (callback != null) {
			runOnMain(new Runnable() {
				public void run() {
					if (ok) {
						callback.onSuccess();
					} else {
						callback.onError(-1005, "invalid user or password");
					}
				}
			});
		}
	}

	/** Ends the session; the listeners are dropped too. */
	public synchronized void logout() {
		currentUser = null;
		messageListeners.clear();
		EMContactManager.getInstance().setContactListener(null);
	}

	/**
	 * Always true here and nothing is kept, unlike the Easemob SDK, which updates the nick on its
	 * server.
	 */
	public boolean updateCurrentUserNick(String nick) {
		return true;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		chatOptions = options;
	}

	private EMConversation conversation(String owner, String username) {
		Map<String, EMConversation> map = conversations.get(owner);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(owner, map);
		}
		EMConversation conversation = map.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			map.put(username, conversation);
		}
		return conversation;
	}

	/** The logged-in user's conversation with username, made when there is none. */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/** The logged-in user's conversations that hold at least one message, keyed by the other user. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		Map<String, EMConversation> map = conversations.get(currentUser);
		if (map != null) {
			for (EMConversation conversation : map.values()) {
				if (conversation.getMsgCount() > 0) {
					all.put(conversation.getUserName(), conversation);
				}
			}
		}
		return all;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * Puts the message in the sender's conversation (if it is not there yet) and a received copy in the
	 * recipient's. The sender is the message's from, else the logged-in user.
	 */
	public void sendMessage(EMMessage message, final EMCallBack callback) {
		final EMMessage received;
		boolean toMe;
		synchronized (this) {
			if (message.from == null) {
				message.from = currentUser;
			}
			conversation(message.from, message.to).addMessage(message);
			received = message.receivedCopy();
			conversation(message.to, message.from).addMessage(received);
			toMe = message.to != null && message.to.equals(currentUser)
					&& !message.to.equals(message.from);
		}
		if (toMe) {
			final List<EMMessageListener> listeners;
			synchronized (this) {
				listeners = new ArrayList<EMMessageListener>(messageListeners);
			}
			runOnMain(new Runnable() {
				public void run() {
					EMNotifier.instance.notifyOnNewMsg();
					for (EMMessageListener listener : listeners) {
						listener.onNewMessage(received);
					}
				}
			});
		}
		// Sending never fails here: the callback always gets onSuccess, while the Easemob SDK
		// calls onError when a send fails.
		if (callback != null) {
			runOnMain(new Runnable() {
				public void run() {
					callback.onSuccess();
				}
			});
		}
	}

	/** Stores a message in the logged-in user's conversation without telling anyone. */
	public synchronized void importMessage(EMMessage message, boolean unused) {
		String other = message.direct == EMMessage.Direct.RECEIVE ? message.from : message.to;
		conversation(currentUser, other).addMessage(message);
	}

	public synchronized void addMessageListener(EMMessageListener listener) {
		if (!messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	public synchronized void removeMessageListener(EMMessageListener listener) {
		messageListeners.remove(listener);
	}

	/** The logged-in user accepts username's invitation: both become each other's contacts. */
	public void acceptInvitation(String username) throws EaseMobException {
		EMContactManager.getInstance().makeContacts(currentUser, username);
	}

	/** The logged-in user refuses username's invitation: nothing changes. */
	public void refuseInvitation(String username) throws EaseMobException {
	}
}
