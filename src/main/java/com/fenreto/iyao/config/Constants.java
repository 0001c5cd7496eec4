/*
 * Holds app-wide settings as static members: result codes, the logged-in user and VIP info, screen
 * and location values, storage directories, a preferences name and server request URLs. There is
 * no instance state, so a value written here is seen by every part of the process. The user and
 * VIP info pass through getters and setters that store and return one static reference each. Each
 * request URL is built by joining a base address, a numbered server endpoint with its entry
 * parameters, and a req operation name.
 */
package com.fenreto.iyao.config;

import android.os.Environment;

import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.model.VipInfo;

public class Constants {
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String GROUP_USERNAME = "item_groups";
	/**
	 * Six distinct codes from 4097 to 4102; none collides with another or with the Tags codes
	 * below, so code comparing against them can tell the results apart.
	 */
	public static final int LOAD_ACTIVITY_DATA_SUCCESS = 4098;
	public static final int LOAD_DATA_SUCCESS = 4097;
	public static final int LOAD_NEWS_DATA = 4101;
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final int MINEMESSAGE_DATA = 4100;
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final int PASSWORDCHANGE_SUCCESS = 4102;
	public static final int SCHOOLMESSAGE_DATA = 4099;

	/**
	 * Starts as a fresh UserData rather than null, so getUser returns an object even before
	 * setUser runs; setUser(null) would replace it with null.
	 */
	private static UserData user = new UserData();// 当前登录用户信息
	/**
	 * Unlike user, this starts as null, so getVipInfo returns null until setVipInfo has been
	 * called.
	 */
	private static VipInfo vipInfo;
	/**
	 * A boxed Boolean set to false; if null were assigned, unboxing it in a condition would throw
	 * NullPointerException.
	 */
	public static Boolean issend=false;
	public static String tagTitle="";
	public static int channelId=16;

	/**
	 * Returns the shared reference itself, so changes made through it are seen by every other
	 * caller.
	 */
	public static UserData getUser() {
		return user;
	}

	public static void setUser(UserData user) {
		Constants.user = user;
	}

	public static VipInfo getVipInfo() {
		return vipInfo;
	}

	/**
	 * Stores the given reference as is; passing null clears the VIP info for all readers.
	 */
	public static void setVipInfo(VipInfo vip) {
		Constants.vipInfo = vip;
	}

	public static class Tags {

		/**
		 * Each code in Tags is distinct; SAVE_DATA_SUCCESS and SAVE_DATA_ERROR sit in a separate,
		 * much higher range than the rest.
		 */
		public static final int SHARE_SUCCESS = 65537;
		public static final int SHARE_ERROR = 65538;
		public static final int SHARE_CANCEL = 65539;

		public static final int DATA_LOAD_SUCCESS = 65540;
		public static final int DATA_LOAD_ERROR = 65541;
		public static final int DATA_PARSE_ERROR = 65542;

		public static final int PAGE_CHANGE_TAG = 65543;

		public static final int DATA_SECONDARY_LOAD_SUCCESS = 65544;
		public static final int DATA_SECONDARY_LOAD_ERROR = 65545;
		public static final int DATA_SECONDARY_PARSE_ERROR = 65552;

		public static final int SAVE_DATA_SUCCESS = 1048597;
		public static final int SAVE_DATA_ERROR = 1048596;

		public static final int EXECUTE_DATA_RET_SUCCESS = 65553;
		public static final int EXECUTE_DATA_RET_ERROR = 65554;
		public static final int EXECUTE_DATA_PARSE_ERROR = 65555;

		/**
		 * These are mutable flags, not constants: they start false and keep whatever value was
		 * last written, shared across the whole process.
		 */
		public static boolean IS_BG_IMAGE_REFRESH = false;
		public static boolean IS_USER_IMAGE_REFRESH = false;
		public static boolean IS_USER_INFO_REFRESH = false;

		public static boolean IS_LIST_REFRESH = false;
	}

	public static class Location {
		/**
		 * Both start at 0 and stay there until some code assigns them, so an unset location reads
		 * the same as the point 0,0.
		 */
		public static double lat = 0, lng = 0;
	}

	public static class Screen {
		/**
		 * Defaults of 480 by 800 at density 1.5 hold until code overwrites these non-final fields.
		 */
		public static int width = 480, height = 800;
		public static float density = 1.5f;
	}

	/**
	 * ImageCacheDir is only a relative part: unlike the other paths it is not prefixed with
	 * SD_PATH, and as a compile-time constant it can be read without initializing this class.
	 */
	public static class Path {
		/**
		 * Cache image directory.
		 */
		public static final String ImageCacheDir = "/fenreto/iyao/Images/Cache/";
		/**
		 * Not a compile-time constant, so Environment is queried once, when Path is first
		 * initialized, and every directory below reuses that single result.
		 */
		public static final String SD_PATH = Environment
				.getExternalStorageDirectory().getAbsolutePath();
		/**
		 * Download image directory.
		 */
		public static final String ImageDownloadDir = SD_PATH
				+ "/fenreto/iyao/Images/Download/";

		/**
		 * Upload image directory.
		 */
		public static final String ImageUploadDir = SD_PATH
				+ "/fenreto/iyao/Images/Upload/";

		/**
		 * Camera image directory.
		 */
		public static final String ImageCameraDir = SD_PATH
				+ "/fenreto/iyao/Images/Camera/";

		/**
		 * Worked example: with a storage root of /storage/emulated/0 this becomes
		 * /storage/emulated/0/fenreto/iyao/Images/Maintain/Store/. Each path ends in a slash, so a
		 * file name can be appended directly.
		 */
		public static final String ImageCamera = SD_PATH
				+ "/fenreto/iyao/Images/Maintain/Store/";

		public static final String ImageCameraTwo = SD_PATH
				+ "/fenreto/iyao/Images/Maintain/Product/";
		/**
		 * amr的缓存目录 语音
		 */
		public static final String AmrMedia = SD_PATH
				+ "/fenreto/iyao/Media/AmrCache/";

	}

	public static class Customer {
		/**
		 * Changing this string sends any lookup that uses it to a different preferences store,
		 * leaving data saved under the old name behind.
		 */
		public static final String SharedPrefrenceName = "Iyao_Prefrence";
	}

	/**
	 * Every field here joins only string literals and other constants, so each is a compile-time
	 * constant that the compiler copies into the classes using it; after changing a value, those
	 * classes must be recompiled too.
	 */
	public static final class Urls {
		// 接口地址
		public final static String BASE_URL_88 = "http://203.0.113.10:97/";
		/**
		 * Both bases hold the same address, so endpoints built on BASE_URL_88 and on BASE_URL_90
		 * reach the same host and port.
		 */
		public final static String BASE_URL_90 = "http://203.0.113.10:97/";

		/**
		 * Worked example: LOGIN is BASE_URL_90, then IYaoWebServer-0.ashx with its EntryKey and
		 * EntrySecret query, then &req=LoginNameLogin; the operation name always follows an
		 * ampersand, because each SERVER_n already opens the query with a question mark.
		 */
		public final static String SERVER_0 = BASE_URL_90
				+ "IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_1 = BASE_URL_88
				+ "IYaoWebServer-1.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_2 = BASE_URL_88
				+ "IYaoWebServer-2.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_3 = BASE_URL_88
				+ "IYaoWebServer-3.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_4 = BASE_URL_88
				+ "IYaoWebServer-4.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_5 = BASE_URL_88
				+ "IYaoWebServer-5.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_6 = BASE_URL_90
				+ "IYaoWebServer-6.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		public final static String SERVER_7 = BASE_URL_88
				+ "IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET";
		/**
		 * Each operation names its own endpoint, so moving a request to another server means
		 * changing only its SERVER_n prefix.
		 */
		public final static String GET_ONE_AD = SERVER_2 + "&req=GetOneAd";

		public final static String UpdateUserInfo = SERVER_0
				+ "&req=UpdateUserInfo";
		public final static String UserInfo = SERVER_0 + "&req=GetUserInfoByID";

		public final static String REGISTER_BY_PHONE = SERVER_0 + "&req=UserReg";
		public final static String LOGIN = SERVER_0 + "&req=LoginNameLogin";
		public final static String ISEXITLOGIN = SERVER_0
				+ "&req=ExistLoginName";
		public final static String UPDATE_Latitude = SERVER_0
				+ "&req=UpdateLatitudeAndLongitude";
		public final static String MODIFYPASSWORD = SERVER_0
				+ "&req=ModifyUserPasswordWithoutOld";

		/**
		 * 安全模式登录
		 */
		public final static String ACESSLOGIN = SERVER_0 + "&req=AllowUserAccess";

		/**
		 * Builds exactly the same URL as GET_LAST_CARDCONTENT further down.
		 */
		public final static String GETCARDCONTENT = SERVER_6
				+ "&req=GetLastPublishCardStoreContentByUserID";

		public final static String GETMYCARDSTOREID = SERVER_6
				+ "&req=GetLastPublishCardStoreIDByUserID";

		// 个人中心--任务馆-我要好友-查询任务
		public final static String GET_TASK = SERVER_6
				+ "&req=GetAFavorTaskByRandomWithDegreeBetweenMaleAndFemale";

		// 卡片馆-获取卡片信息
		public final static String GET_CARDINFO = SERVER_6
				+ "&req=GetCardInfoByID";

		// 随机获取卡片默认详情
		public final static String GET_CARD_DETAIL = SERVER_6
				+ "&req=GetDefaultDetailByRandomWithCardStoreID";

		// 问答馆
		public final static String GET_QUSTION = SERVER_6
				+ "&req=GetAMatterStoreByRandomWithType";

		// 问答馆-增加提问记录
		public final static String GET_QUSTION_RECORD = SERVER_6
				+ "&req=AddMatterUseLog";

		// 卡片回应列表+ 验证用户卡片是否被删除
		public final static String GET_CARD_ACESS = SERVER_6
				+ "&req=GetCardStoreEchoListByCardStore";

		// 加入好友列表
		public final static String APPLYFRIENDS = SERVER_3 + "&req=AddFrinds";
		/**
		 * Removing a friend goes to SERVER_1, while adding one (APPLYFRIENDS) goes to SERVER_3.
		 */
		public final static String DELFRIENDS = SERVER_1
				+ "&req=DelUsers_rel";

		// users_rel
		public final static String GETRELATIONSOFUSERS = SERVER_1
				+ "&req=GetUsers_rel";

		// 更新好友关系
		public final static String UPDATEREL = SERVER_1
				+ "&req=AddOrUpdateUsers_rel";

		public final static String GETCONNECTIONCARD = SERVER_6
				+ "&req=GetSameTypeCardList";

		public final static String USERVIPINFO = SERVER_6
				+ "&req=GetUserVipInfo";

		public final static String GETCARDLISTOFUSER = SERVER_6
				+ "&req=GetCardListOfUser";

		public final static String CANCELATENTION = SERVER_5
				+ "&req=CancelAttention";

		/**
		 * 举报
		 */
		public final static String AddProsecution = SERVER_1
				+ "&req=AddProsecution";
		/**
		 * 删除卡片
		 */
		public final static String DELETE_CARD = SERVER_6
				+ "&req=DeleteCardByID";
		/**
		 * 是否关注倾听
		 */
		public final static String GET_ATENTIONRELATION = SERVER_5
				+ "&req=GetAttentionRelationType";

		// 卡片互动记录
		public final static String INTERACTIONHISTORY = SERVER_5
				+ "&req=GetCardRespondHistoryWithAnyone";

		// 卡片互动记录
		public final static String INTERACTIONHISTORYWITHOTHER = SERVER_5
				+ "&req=GetCardRespondHistoryWithSomeone";

		// 阿雅ID查询指定用户用当前用户的日均互动次数
		public final static String GETFAVOR_DEGREE = SERVER_5
				+ "&req=GetFavorDegreeWithSomeone";

		// 获得登记排名列表
		public final static String GET_RANKING_LIST = SERVER_4
				+ "&req=GetScoreRankingList";

		// 获取手机验证码
		public final static String GET_CODE = SERVER_2
				+ "&req=GetMobileIdentifyingCode";

		/**
		 * 
		 * 倾听：获取会话列表,GET_ATTENTIONLIST、添加关注：ADDATENTION、增加攻击黑名单：ADDTOBLACKLIST
		 * 获取攻击黑名单：GET_BLACK_LIST 、 移除攻击分组：DELETEFROMBLACKLIST 当前查询：可用卡片：GET_SEND_CARD
		 * 搜索联系人:SEARCHUSER 、获取指定用户间的卡片列表：CARDSLIST、发送卡片以及回应：CARDRESPOND、
		 *
		 *
		 */
		public final static String GET_ATTENTIONLIST = SERVER_5
				+ "&req=GetAttentionListByUser";

		/**
		 * SERVER_5 carries the attention, blacklist, card preview, respond and search operations
		 * that follow; only the req value tells them apart.
		 */
		public final static String ADDATENTION = SERVER_5 + "&req=AddAttention";

		public final static String ADDTOBLACKLIST = SERVER_5
				+ "&req=PullIntoAttentionBlacklist";

		public final static String GET_BLACK_LIST = SERVER_5
				+ "&req=GetAttentionBlackListByUser";

		public final static String DELETEFROMBLACKLIST = SERVER_5
				+ "&req=FreeFromAttentionBlacklist";

		public final static String TRY_USE_CARD = SERVER_5
				+ "&req=GetCardListForPreview";

		public final static String CARDRESPOND = SERVER_5
				+ "&req=AddCardRespond";

		// 后台自动发
		public final static String GET_RESPOND = SERVER_7
				+ "&req=GetAutoCardRespondUserData";

		public final static String SEARCHUSER = SERVER_5
				+ "&req=SearchUserByNameAndAiyaID";

		public final static String CARDSLIST = SERVER_5
				+ "&req=GetCardListByPublisherAndResponder";

		/**
		 * 添加在线设备，保存聊天消息
		 */
		public final static String ADDONLINEDEVICES = SERVER_3
				+ "&req=AddOnlineDevice";
		public final static String SAVE_NEWS = SERVER_3 + "&req=AddChat";

		public final static String ADDHTMLLINKLOG = SERVER_4
				+ "&req=AddHtmlLinkLog";

		public final static String ADDVIPORDER = SERVER_7
				+ "&req=AddOrderOfVip";

		public final static String ADDUSEFEATURESLOG = SERVER_2
				+ "&req=AddFeaturesUseLog";
		public final static String ADD_LOGINLOG = SERVER_1 + "&req=AddLoginLog";

		public final static String UPDATELOGINTIME = SERVER_3
				+ "&req=UpdateLastLoginTime";

		/**
		 * 方糖互动
		 */
		// 获得所有标签
		public final static String GETAVAILABLETAGLIST = SERVER_7
				+ "&req=GetAvailableTagList";
		public final static String ADDAPPCHANNEL = SERVER_3
				+ "&req=AddApplicationChannel";
		// 更新Token类型
		public final static String UPDATETOKENSTYPE = SERVER_3
				+ "&req=UpdateTokensType";

		// 获取用户标签
		public final static String GETUSERTAG = SERVER_7
				+ "&req=GetTagTitleByUser";

		// 删除卡片标签
		public final static String DELETE_TAG_BYUSER = SERVER_7
				+ "&req=DeleteTagTitleByUser";

		/**
		 * 卡片
		 */
		// 检查是否能是否能发送卡片
		public final static String CAN_SEND_CARD = SERVER_6
				+ "&req=CanUserPublishCardNowWithinTheLimitsLogic";

		// 卡片排行榜
		public final static String GETRANKLIST = SERVER_6
				+ "&req=GetUserRankingList";

		// 获取热门卡片
		public final static String GETHOTCARDLIST = SERVER_6
				+ "&req=GetHotCardList";

		// 附近卡片
		public final static String NEAR_CARD = SERVER_5
				+ "&req=GetNearbyCardList";

		// 检测卡片是否存在
		public final static String IS_CARD_EXIST = SERVER_6
				+ "&req=IsCardExist";

		/**
		 * VIP配置
		 */
		// 获取VIP商品信息
		public final static String GETVIPPRODUCT = SERVER_7
				+ "&req=GetProductInfoOfVip";
		// 支付成功后更新订单状态
		public final static String UPDATEODERSTATE = SERVER_7
				+ "&req=UpdateOrderStateForPaySuccessOfVip";

		// 卡片发送
		public final static String PUBLISH_CARD = SERVER_5 + "&req=PublishCard";
		/**
		 * Same endpoint and operation as GETCARDCONTENT, so both constants are equal strings.
		 */
		public final static String GET_LAST_CARDCONTENT = SERVER_6
				+ "&req=GetLastPublishCardStoreContentByUserID";

		// 免费赠送阿雅ID接口
		public final static String GIVEUSERAIYAID = SERVER_5
				+ "&req=GiveUserAiyaID";

		// 根据标签搜索用户
		public final static String GET_TAG_USER = SERVER_7
				+ "&req=GetTagUserList";

		public final static String GET_SEND_CARD = SERVER_5
				+ "&req=GetAvailableCardListByType";

		/**
		 * File upload is one more req value on SERVER_1, built the same way as every other URL in
		 * this class.
		 */
		public final static String SEND_FILE = SERVER_1
				+ "&req=UpLoadFile";

	}
}
