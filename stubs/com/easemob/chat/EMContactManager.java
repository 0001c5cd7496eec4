// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMContactManager): every user's contacts,
// black list and pending friend invitations, kept in memory for the running process. An invitation
// reaches the invited user's EMContactListener (on the main thread) once that user is logged in and a
// listener is set.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
	private static EMContactManager instance = new EMContactManager();
	private Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
	/** invited user -> {from, reason} not yet handed to a listener */
	private Map<String, List<String[]>> invitations = new HashMap<String, List<String[]>>();
	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	private static String me() {
		return EMChatManager.getInstance().currentUser;
	}

	private static List<String> listOf(Map<String, List<String>> map, String user) {
		List<String> list = map.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(user, list);
		}
		return list;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(listOf(contacts, me()));
	}

	/** Sends the logged-in user's friend invitation to username. */
	public void addContact(String username, String reason) throws EaseMobException {
		synchronized (this) {
			List<String[]> list = invitations.get(username);
			if (list == null) {
				list = new ArrayList<String[]>();
				invitations.put(username, list);
			}
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i)[0].equals(me())) {
					list.remove(i);
				}
			}
			list.add(new String[] { me(), reason });
		}
		deliverInvitations();
	}

	/** Ends the friendship on both sides. */
	public synchronized void deleteContact(String username) throws EaseMobException {
		listOf(contacts, me()).remove(username);
		listOf(contacts, username).remove(me());
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(listOf(blackLists, me()));
	}

	/**
	 * The both flag is ignored in this stub; the Easemob SDK uses it to choose whether messages
	 * are blocked in both directions or only those coming in.
	 */
	public synchronized void addUserToBlackList(String username, boolean both) {
		List<String> list = listOf(blackLists, me());
		if (!list.contains(username)) {
			list.add(username);
		}
	}

	public synchronized void deleteUserFromBlackList(String username) {
		listOf(blackLists, me()).remove(username);
	}

	/** One listener at a time; invitations waiting for the logged-in user are handed to it. */
	public void setContactListener(EMContactListener listener) {
		synchronized (this) {
			contactListener = listener;
		}
		deliverInvitations();
	}

	synchronized void makeContacts(String a, String b) {
		if (!listOf(contacts, a).contains(b)) {
			listOf(contacts, a).add(b);
		}
		if (!listOf(contacts, b).contains(a)) {
			listOf(contacts, b).add(a);
		}
	}

	void deliverInvitations() {
		final EMContactListener listener;
		final List<String[]> list;
		synchronized (this) {
			listener = contactListener;
			if (listener == null || me() == null || !invitations.containsKey(me())) {
				return;
			}
			list = invitations.remove(me());
		}
		EMChatManager.runOnMain(new Runnable() {
			public void run() {
				for (String[] invitation : list) {
					listener.onContactInvited(invitation[0], invitation[1]);
				}
			}
		});
	}
}
