/*
 * Posts a named request to the IYao web server and returns the raw response text. Each method
 * constant ends in one character that picks the server endpoint, and the rest is sent as the
 * request name. WebServiceTool wraps an InvokerWebService, which turns every non-null public field
 * of the supplied object into a form parameter alongside the fixed EntryKey, EntrySecret and req
 * values. It then checks connectivity, posts with connect and read timeouts, and reads the body.
 * Callers such as WebService pass a method constant and a parameter object, then call
 * ExecuteMethod.
 */
package com.fenreto.iyao.data;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.NetWorkStatusTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class WebServiceTool {

	static final String URL = "http://203.0.113.10:97/IYaoWebServer.ashx?EntryKey=ENTRY_KEY_PLACEHOLDER&EntrySecret=ENTRY_SECRET_PLACEHOLDER&req=";

	static final String URL_BACK_FIX = ".ashx";
	static final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Prefix of every endpoint URL: setParams maps it, then appends the method's final character
	 * and URL_BACK_FIX, so the endpoint depends on that character.
	 */
	static final String BASE_URL = "http://203.0.113.10:97/IYaoWebServer-";
	/**
	 * Sent as the EntryKey form parameter on every request, as ENTRY_SECRET is sent as
	 * EntrySecret.
	 */
	static final String ENTRY_KEY = "ENTRY_KEY_PLACEHOLDER";
	static final String ENTRY_SECRET = "ENTRY_SECRET_PLACEHOLDER";

	//插入服务器所提供的method name
	public static final String METHOD_SEARCH_USER = "SearchUser1";
	/**
	 * Each value ends in its endpoint selector character. For example, GetUserInfoByID0 posts
	 * req=GetUserInfoByID to the mapped BASE_URL plus 0.ashx, while AddChat3 posts req=AddChat to
	 * the 3.ashx endpoint.
	 */
	public static final String METHOD_GET_USER_INFO_BY_ID = "GetUserInfoByID0";
	public static final String METHOD_GET_USER_INFO_BY_QQ = "GetUserInfoByQQ3";
	public static final String METHOD_GET_USER_INFO_BY_MOBILE = "GetUserInfoByMobile3";
	public static final String METHOD_GET_USER_INFO_BY_MIRCRO_BLOG = "GetUserInfoByMicroblogid2";
	public static final String METHOD_GET_USER_INFO_BY_WECHAT = "GetUserInfoByWechat3";
	public static final String METHOD_GET_USER_INFO_BY_ID_LIST = "GetUserInfoByIDList1";
	public static final String METHOD_UPDATE_LAST_LOGIN_TIME = "UpdateLastLoginTime3";
	public static final String METHOD_COMPARE_TOKEN = "CompareToken";
	public static final String METHOD_UPDATE_LOCATION_BY_UID = "UpdateLocationByUID3";
	public static final String METHOD_UPDATE_PROFILE = "UpdateProfile0";
	public static final String METHOD_UPDATE_DEVICE_TYPE = "UpdateTokensType3";
	public static final String METHOD_UPDATE_MESSAGE_READ_STATE = "UpdateMessageReadState1";
	public static final String METHOD_ADD_OR_UPDATE_USERS_RELATION = "AddOrUpdateUsers_rel1";
	public static final String METHOD_DEL_USER_RELATIION = "DelUsers_rel1";
	public static final String METHOD_ADD_LOVES = "AddRecruitLoves4";
	public static final String METHOD_ADD_ONLINE_INFO = "AddOnlineDevice3";
	public static final String METHOD_ADD_LOGIN_LOG = "AddLoginLog1";
	public static final String METHOD_GET_MOBILE_INDENTIFY_CODE = "GetMobileIdentifyingCode2";
	public static final String METHOD_ANY_IN_BLACK_LIST = "AnyInBlackList1";
	public static final String METHOD_ADD_CHAT = "AddChat3";
	public static final String METHOD_GET_VERSION = "GetVersion2";
	public static final String METHOD_IS_REG_USER_LIST = "IsRegUserList1";
	public static final String METHOD_IS_REG_USER_LIST_BY_MOBILE = "IsRegUserListByMobile2";
	public static final String METHOD_GET_MY_FRIENDS = "GetMyFriends1";
	public static final String METHOD_GET_CHATS_RANKING_LIST = "GetScoreRankingList4";
	public static final String METHOD_UPLOAD_FILE = "UpLoadFile1";
	public static final String METHOD_GET_UNDERWAY_RECRUIT_RESPOND_BY_USER_ID = "GetUnderwayRecruitRespondByUserID2";
	public static final String METHORD_GET_RECRUITS_BYPAGE = "GetAllRecruitsByPage4";
	public static final String METHOD_USER_REG = "UserReg0";
	public static final String METHOD_INSIDE_LOGIN = "InsideLogin0";
	public static final String METHOD_EXIST_LOGIN_NAME = "ExistLoginName0";
	public static final String METHOD_LOGIN_NAME_LOGIN = "LoginNameLogin0";
	public static final String METHOD_UPDATE_MICROBLOG_ID_BY_USER_ID = "UpdateMicroblogIDByUserID2";
	public static final String METHOD_UPDATE_QQ_BY_USER_ID = "UpdateQQByUserID2";
	public static final String METHOD_UPDATE_MOBILE_BY_USER_ID = "UpdateMobileByUserID2";
	public static final String METHOD_GET_USER_INFO_IS_RECEIVE_MESSAGE = "GetUserInfoIsReceiveMessage0";
	public static final String METHOD_GET_UNDER_WAY_RECRUIT_BY_USER_ID = "GetUnderwayRecruitByUserID2";
	public static final String METHOD_GET_EXPIRED_RECRUIT_BY_USER_ID = "GetExpiredRecruitByUserID2";
	public static final String METHOD_GET_EXPIRED_RECRUITE_OF_OTHERS = "GetExpiredRecruitOfOthers2";
	public static final String METHOD_GET_EXPIRED_RECRUIT_RESPOND_BY_USER_ID = "GetExpiredRecruitRespondByUserID2";
	public static final String METHOD_GET_RECRUITE_BY_ID = "GetRecruitByID0";
	public static final String METHOD_GET_ALL_RECRUITS = "GetAllRecruits0";

	//check version
	public static final String METHOD_GET_APK_URL = "GetAPKUrlOfAndroid2";
	//设置
	public static final String METHOD_MODIFY_USER_PASSWORD_WITH_OLD = "ModifyUserPasswordWithOld0";
	public static final String METHOD_MODIFY_USER_PASSWORD_WHITOUT_OLD = "ModifyUserPasswordWithoutOld0";
	public static final String METHOD_ADD_OR_UPDATE_TOKENS = "AddOrUpdateTokens1";
	public static final String METHOD_MODIFY_USER_IS_RECEIVE_MESSAGE_FROM_FRIEND = "ModifyUserIsReceiveMessageFromFriend0";
	public static final String METHOD_MODIFY_USER_IS_RECEIVE_MESSAGE_FROM_RECOMMEND = "ModifyUserIsReceiveMessageFromRecommend0";
	public static final String METHOD_MODIFY_USER_IS_RECEIVE_MESSAGE_FROM_SYSTEM = "ModifyUserIsReceiveMessageFromSystem0";
	public static final String METHOD_MODIFY_IS_PLAY_VOICE = "ModifyIsPlayVoice0";
	public static final String METHOD_MODIFY_IS_VIBRATE = "ModifyIsVibrate0";
	public static final String METHOD_REMOVE_QQ_BY_USER_ID = "RemoveQQByUserID3";
	public static final String METHOD_REMOVE_MICROBLOG_ID_BY_USER_ID = "RemoveMicroblogIDByUserID3";
	public static final String METHOD_ADD_APP_CHANNEL = "AddApplicationChannel3";
	//发布
	public static final String METHOD_ADD_RECRUIT = "AddRecruit1";
	public static final String METHOD_ADD_SUMMON = "AddSummon1";
	public static final String METHOD_UPDATE_USER_IMAGE_LIST = "UpdateUserImageList0";
	public static final String METHOD_UPDATE_USER_INFO= "UpdateUserInfo0";
	public static final String METHOD_GET_RECRUIT_BY_DISTANCE = "GetRecruitsByDistance1";
	public static final String METHOD_PEOPLE_AROUND_BY_DISTANCE = "PeopleAroundByDistance1";
	public static final String METHOD_UPDATE_LATITUDE_AND_LONGITUDE = "UpdateLatitudeAndLongitude0";
	//约聊
	public static final String METHOD_ADD_RECRUIT_SHARE = "AddRecruitsShare3";
	public static final String METHOD_GET_APPLIERS = "GetAppliers1";
	public static final String METHOD_ADD_SUMMON_CONNECTION = "AddSummonConnection1";
	public static final String METHOD_GET_RECRUIT_CHECKER_BY_RID = "GetRecruitCheckerByRID2";
	public static final String METHOD_GET_RECRUIT_RESPONDER_BY_RID = "GetRecruitResponderByRID2";
	public static final String METHOD_ALLOW_USER_ACCESS = "AllowUserAccess0";
	public static final String METHOD_GET_ONE_AD = "GetOneAd2";
	public static final String METHOD_ADD_FEATURE_USE_LOG = "AddFeaturesUseLog2";
	public static final String METHOD_ADD_PROSECUTION = "AddProsecution1";
	public static final String METHOD_GET_ALL_RECRUIT_BY_USER_ID = "GetAllRecruitByUserID2";

	/**
	 * Holds the request to run and is set only by the constructor.
	 */
	InvokerWebService iws = null;

	/**
	 * Both arguments are required, and null for either throws NullPointerException before anything
	 * is prepared; obj supplies the request parameters through its public fields.
	 */
	public WebServiceTool(String MethodName, Object obj) {
		if (MethodName == null || obj == null) {
			throw new NullPointerException();
		}

		iws = new InvokerWebService(MethodName, obj);
	}

	/**
	 * Delegates to InvokerWebService.GetResult. It returns the body string on HTTP 200 and null
	 * when offline or on any other status, while network, timeout and reflection failures
	 * propagate to the caller.
	 */
	public Object ExecuteMethod(Context context) throws IOException,
			IllegalAccessException, IllegalArgumentException,
			NetworkErrorException, TimeoutException {
		if (iws != null) {
			return iws.GetResult(context);
		}

		return null;
	}

	/**
	 * Keeps the method constant and the parameter object, and performs the whole HTTP exchange
	 * each time GetResult runs.
	 */
	private class InvokerWebService {
		String MethodName;
		Object obj;

		public InvokerWebService(String MethodName, Object obj) {
			this.MethodName = MethodName;
			this.obj = obj;
		}

		/**
		 * Builds the POST for one call. The method name must be non-empty, since both its last
		 * character and the substring before it are taken; an empty name would throw
		 * StringIndexOutOfBoundsException.
		 */
		HttpPost setParams(String method) throws IllegalAccessException, IllegalArgumentException, UnsupportedEncodingException{

			// The last character of the method name selects the server endpoint, the rest is the request name
			HttpPost httpRequest = new HttpPost(HttpUtil.mapUrl(BASE_URL) + method.charAt(method.length()-1) + URL_BACK_FIX);
			Log.e("method = ", method);
			
			//parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The fixed parameters are added first, so any object fields come after them in the
			// form body.
			params.add(new BasicNameValuePair("EntryKey", ENTRY_KEY));  
			params.add(new BasicNameValuePair("EntrySecret", ENTRY_SECRET));
			// The request name is the method without its selector character, for example UserReg0
			// becomes UserReg.
			params.add(new BasicNameValuePair("req",method.substring(0, method.length()-1)));
			Field[] fields = null;
			Class cls = obj.getClass();
			// getFields returns only public fields, inherited ones included. Private or protected
			// fields of obj are never sent, and reflection gives no guaranteed order.
			fields = cls.getFields();

			for (Field field : fields) {

				// Fields whose value is null are skipped, and the rest are sent as name=value
				// using toString. A public field named req or EntryKey would be added as a second
				// pair with that name rather than replace the fixed one.
				if (field != null && field.get(obj) != null) {
					BasicNameValuePair pair = new BasicNameValuePair(
							field.getName(), field.get(obj).toString());
					Log.i("IYAO\t", pair.getName());
					params.add(pair);
				}
			}

			// The form body is URL-encoded as UTF-8, so non-ASCII field values such as Chinese
			// text keep their characters.
			HttpEntity he = new UrlEncodedFormEntity(params, "utf-8");

			httpRequest.setEntity(he);
			return httpRequest;
		}


		/**
		 * Returns null without contacting the server when NetWorkStatusTool reports no connection,
		 * and also when the status is not 200; only a 200 response yields a String.
		 */
		public Object GetResult(Context context) throws TimeoutException,  IOException, IllegalAccessException, IllegalArgumentException, NetworkErrorException {

			Object result = null;
			if(!NetWorkStatusTool.isNetWorkConnected(context)){
				Log.i("iyao", "!NetWorkStatusTool.isConnected");
				return result; 
			}
			
			HttpClient hc = new DefaultHttpClient();
			//设置超时
			hc.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
			// A connect attempt gives up after 3000 ms and a read that stalls for 10000 ms fails;
			// both surface as IOException subclasses thrown out of this method.
			hc.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			HttpResponse resp = hc.execute(setParams(MethodName));

			if (HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
				// Decodes with the platform default charset, since no charset is passed to
				// InputStreamReader.
				BufferedReader is = new BufferedReader(
						new InputStreamReader(resp.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				// Reads in 16-char chunks until read returns -1, appending only the len chars
				// actually filled, so a short final chunk adds no stale characters.
				char[] chars = new char[16];
				int len = 0;

				while ((len = is.read(chars)) != -1) {
					sb.append(chars, 0, len);
				}

				result = sb.toString();

			}

			return result;
		}

	}
}
