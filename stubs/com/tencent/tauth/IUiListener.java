// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth): the three callbacks the app implements.
package com.tencent.tauth;

public interface IUiListener {
	/** response is an org.json.JSONObject. */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
