/*
 * Adds an app-level contact list on top of HXSDKHelper. Each call builds a fresh map from the
 * SDK's contact user names plus one fixed "new friends" entry. That entry's User object lives
 * across calls, so its unread count persists; logout resets the count before the base logout runs.
 */
package com.fenreto.iyao.hxsdkhelper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.fenreto.iyao.config.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的环信帮助类：好友列表（总含"新的朋友"一项）
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private User newFriends = new User(Constants.NEW_FRIENDS_USERNAME);

	/**
	 * 好友列表，key为用户名；"item_new_friends"的未读数为未看的好友申请数
	 */
	public Map<String, User> getContactList() {
		Map<String, User> contacts = new HashMap<String, User>();
		// Put first, so a real contact with the same user name would replace it.
		contacts.put(Constants.NEW_FRIENDS_USERNAME, newFriends);
		try {
			// If the SDK throws, the map is returned with only the new-friends entry.
			for (String name : EMContactManager.getInstance().getContactUserNames()) {
				contacts.put(name, new User(name));
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return contacts;
	}

	@Override
	public void logout(EMCallBack callback) {
		newFriends.setUnreadMsgCount(0);
		super.logout(callback);
	}
}
