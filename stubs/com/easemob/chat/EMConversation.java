// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMConversation): the messages between the
// logged-in user and one other user, oldest first, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private String username;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String username) {
		this.username = username;
	}

	/** The other user. */
	public String getUserName() {
		return username;
	}

	public synchronized void addMessage(EMMessage message) {
		if (messages.contains(message)) {
			return;
		}
		messages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
			unreadMsgCount++;
		}
	}

	/** The live list, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** Marks every message read. */
	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
		unreadMsgCount = 0;
	}
}
