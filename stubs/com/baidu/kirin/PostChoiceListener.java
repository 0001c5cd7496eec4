// Stand-in for Baidu kirin's PostChoiceListener (com.baidu.kirin): hears that the user's update choice was taken.
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
	/** response holds "choice": the KirinConfig value posted. */
	void postUpdateChoiceResponse(JSONObject response);
}
