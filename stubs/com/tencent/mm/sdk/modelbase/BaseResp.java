// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer, handed to the app's callback screen.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		/**
		 * Only ERR_OK here; the WeChat SDK also defines ERR_USER_CANCEL and ERR_AUTH_DENIED, among
		 * others.
		 */
		int ERR_OK = 0;
	}

	public int errCode;
}
