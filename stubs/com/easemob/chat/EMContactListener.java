// Stands in for the Easemob chat SDK 2.x (com.easemob.chat.EMContactListener), cut down to the one
// event the app uses: a friend invitation to the logged-in user. Set with EMContactManager.setContactListener;
// called on the main thread.
package com.easemob.chat;

public interface EMContactListener {
	void onContactInvited(String username, String reason);
}
