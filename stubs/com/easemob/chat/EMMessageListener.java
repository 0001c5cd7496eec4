// Stands in for the Easemob chat SDK (new-message events): the stand-in's own simple listener,
// registered with EMChatManager.addMessageListener; called on the main thread for each message
// that reaches the logged-in user.
package com.easemob.chat;

public interface EMMessageListener {
	void onNewMessage(EMMessage message);
}
