// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi): a plain stand-in that signs in one stand-in
// WeChat account (no sign-in service is rebuilt). sendReq(SendAuth.Req) opens the app's callback screen
// <package>.wxapi.WXEntryActivity at once, and handleIntent gives that screen a SendAuth.Resp with errCode 0 and the code.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	/** The stand-in account's auth code (the server replacement exchanges it for a token and the user). */
	public static final String STAND_IN_CODE = "StandInWeixinCode";
	private static final String EXTRA_CODE = "wx_stand_in_code";
	private static final String EXTRA_STATE = "wx_stand_in_state";

	/**
	 * appId is ignored.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					app.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) {
					return false;
				}
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_CODE, STAND_IN_CODE);
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
				app.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getStringExtra(EXTRA_CODE) == null) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				// Always ERR_OK here, while WeChat reports a cancelled or refused sign-in with
				// other codes.
				resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
				resp.code = intent.getStringExtra(EXTRA_CODE);
				resp.state = intent.getStringExtra(EXTRA_STATE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
