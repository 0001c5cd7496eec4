// Stand-in for Baidu kirin's CheckUpdateListener (com.baidu.kirin): the answer to StatUpdateAgent.checkUpdate.
package com.baidu.kirin;

public interface CheckUpdateListener {
	/**
	 * Called on the main thread. When newer is false there is no newer version and the strings are null;
	 * otherwise downloadUrl is where the new version is and content its notes.
	 */
	void checkUpdateResponse(boolean newer, String downloadUrl, String content);
}
