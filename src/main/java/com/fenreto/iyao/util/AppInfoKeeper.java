/*
 * Stores and reads small pieces of app and user state in one shared-preferences file named by
 * PREFERENCES_NAME: login ids, an access token, per-user notification switches, one-time flags and
 * cached layout sizes. Each write method opens the file, puts one or more values through an Editor
 * and commits them at once. Each read method returns a fixed fallback when the Context is null,
 * and the getter's default when the key is absent. Per-user or per-version entries build their key
 * by joining the caller's string to a fixed text, so one suffix holds a separate value for each
 * prefix. The methods share no in-memory state; the file is the only shared state.
 */
package com.fenreto.iyao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AppInfoKeeper {
	
	/**
	 * Name of the single preferences file; every method here reads or writes only this file, so
	 * changing it leaves all earlier stored values unread.
	 */
	private static final String PREFERENCES_NAME = "iyao_user_info";
	/**
	 * Key shared by writeUserId, clear and writeAccessToken, so a token write replaces the stored
	 * user id and clear also blanks the token's uid.
	 */
	private static final String KEY_UID = "uid";
	private static final String LOGIN_NAME = "user_login_name";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	/**
	 * Holds the expiry as the long from getExpiresTime; readAccessToken reads it back with default
	 * 0.
	 */
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_TMP_UID = "tmp_uid";
	

	/**
	 * Stores num under userid + "newFriendMsgNum", replacing any earlier count; for example userid
	 * "42" writes key "42newFriendMsgNum". commit writes synchronously, and its boolean result is
	 * ignored.
	 */
	public static void writeNewFriendUnReadNum(Context c, String userid, int num) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putInt(userid+"newFriendMsgNum", num);
    	editor.commit();
    }
    
    
    /**
     * Returns 0 both for a null Context and when no count was ever stored for this user.
     */
    public static int readNewFriendUnReadNum(Context c, String userid) {
    	
    	int result = 0;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getInt(userid+"newFriendMsgNum", 0);
    	}
    	
    	return result;
    }
    
    
    /**
     * Adds num to the stored count instead of replacing it: with 3 stored and num 2 it writes 5,
     * and a negative num lowers the count. The read and the write are two separate steps, each
     * opening the file.
     */
    public static void writeNewFriendNum(Context c, String userid, int num) {
    	int temp = readNewFriendUnReadNum(c, userid);
    	writeNewFriendUnReadNum(c, userid, temp + num);
    }
    
    
    /**
     * Reads the same key as readNewFriendUnReadNum, so the added-up count and the unread count are
     * one value.
     */
    public static int readNewFriendNum(Context c, String userid) {
    	
    	return readNewFriendUnReadNum(c, userid);
    }
	

    /**
     * Sets the version-prefixed flag to true; no method here sets it back to false.
     */
    public static void writeOpenFirstTime(Context c, String version) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean(version+"open_first_time", true);
    	editor.commit();
    }
    
    
    /**
     * Returns true only after writeOpenFirstTime ran with exactly this version string; a missing
     * key or a null Context gives false.
     */
    public static boolean ReadOpenFirstTime(Context c, String version) {
    	
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(version+"open_first_time", false);
    	}
    	
    	return result;
    }
    
    
	/**
	 * Stores false under tag + "tec_first_time"; ReadTecFirstTime defaults to true, so it reads
	 * true until this runs and false afterwards.
	 */
	public static void writeTecFirstTime(Context c, String tag) {
		if (null == c) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putBoolean(tag + "tec_first_time", false);
		editor.commit();
	}


	/**
	 * A null Context returns false, the same answer as after writeTecFirstTime has run.
	 */
	public static boolean ReadTecFirstTime(Context c, String tag) {
		if (null == c) {
			return false;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return prefs.getBoolean(tag + "tec_first_time", true);
	}
	
	/**
	 * Same pattern as writeTecFirstTime with suffix "tec_first_time2", so this flag is independent
	 * of the first one for the same tag.
	 */
	public static void writeTecFirstTime2(Context c, String tag) {
		if (null == c) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putBoolean(tag + "tec_first_time2", false);
		editor.commit();
	}


	/**
	 * Reads true until writeTecFirstTime2 has run for this tag; false for a null Context.
	 */
	public static boolean ReadTecFirstTime2(Context c, String tag) {
		if (null == c) {
			return false;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return prefs.getBoolean(tag + "tec_first_time2", true);
	}
	
	/**
	 * Third independent flag per tag, using suffix "tec_first_time3".
	 */
	public static void writeTecFirstTime3(Context c, String tag) {
		if (null == c) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putBoolean(tag + "tec_first_time3", false);
		editor.commit();
	}


	/**
	 * Reads true until writeTecFirstTime3 has run for this tag; false for a null Context.
	 */
	public static boolean ReadTecFirstTime3(Context c, String tag) {
		if (null == c) {
			return false;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return prefs.getBoolean(tag + "tec_first_time3", true);
	}
	
    
    
    /**
     * Fixed key with no prefix, so one flag serves all users and versions; storing false turns
     * ReadOpenFirstTime0 from true to false.
     */
    public static void writeOpenFirstTime0(Context c) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("open_first_time_chal", false);
    	editor.commit();
    }
    
    
    /**
     * Defaults to true when the key is absent, the reverse of ReadOpenFirstTime; with a null
     * Context it prints a message to standard output and returns false.
     */
    public static boolean ReadOpenFirstTime0(Context c) {
    	
    	boolean result = false;
    	
    	if (null == c) {
    		System.out.println("\u8bfb\u53d6\u67d0\u4e00\u7248\u672c\u5e94\u7528\u662f\u5426\u88ab\u7b2c\u4e00\u6b21\u6253\u5f00 null == context");
    	} else {
    		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    		result = prefs.getBoolean("open_first_time_chal", true);
    	}
    	
    	return result;
    }
    
    
    /**
     * Puts the type list and its image URL list in one commit, so both are saved together.
     */
    public static void WriteHopeTypes(Context c, String types, String imageurls) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putString("hope_types", types);
    	editor.putString("hope_types_urls", imageurls);
    	editor.commit();
    }
    
    /**
     * Returns null for a null Context but an empty string when nothing is stored, so callers get
     * two different empty results.
     */
    public static String GetHopeTypes(Context c) {
    	if (null == c) {
    		return null;
    	}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		return prefs.getString("hope_types", "");
	}
    
    /**
     * Same null and empty-string results as GetHopeTypes, read from the URL key written alongside
     * it.
     */
    public static String GetHopeTypesImageUrls(Context c) {
    	if (null == c) {
    		return null;
    	}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		return prefs.getString("hope_types_urls", "");
	}
    
	   /**
	    * A null name is ignored, so the previously stored name stays.
	    */
	   public static void writeUserLoginName(Context c, String userLoginName) {
       	if (null == c || null == userLoginName) {
       		return;
       	}
       	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
       	Editor editor = prefs.edit();
       	editor.putString( LOGIN_NAME, userLoginName);
       	editor.commit();
     }
       
       
       /**
        * Returns an empty string both for a null Context and when no name was stored.
        */
       public static String readUserLoginName(Context c) {
       	if (null == c) {
       		return "";
       	}
   		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
   		return prefs.getString(LOGIN_NAME, "");
   	}

    
	/**
	 * A null openid is skipped and the earlier value stays.
	 */
	public static void writeQQOpenid(Context c, String openid) {
		if (null == c || null == openid) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putString("qq_openid", openid);
		editor.commit();
	}

	/**
	 * A null Context and a missing value both give an empty string.
	 */
	public static String readQQOpenid(Context c) {
		if (null == c) {
			return "";
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return prefs.getString("qq_openid", "");
	}
	
	
	/**
	 * Same rules as writeQQOpenid under the key "weixin_openid".
	 */
	public static void writeWeixinOpenid(Context c, String openid) {
		if (null == c || null == openid) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putString("weixin_openid", openid);
		editor.commit();
	}

	public static String readWeixinOpenid(Context c) {
		if (null == c) {
			return "";
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		return prefs.getString("weixin_openid", "");
	}
    
    
	/**
	 * Stores whatever long the caller passes; GetValidateCodeTime reads -1 when nothing was
	 * written.
	 */
	public static void WriteValidateCodeTime(Context c, long time) {
		if (null == c) {
			return;
		}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putLong("validatecode", time);
		editor.commit();
	}
	
	
	/**
	 * 读取验证码时间，没有记录时返回 -1
	 * 
	 * @param c
	 * @return
	 */
	public static long GetValidateCodeTime(Context c) {
		// -1 marks both a null Context and a missing entry.
		long result = -1;

		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_APPEND);
			result = prefs.getLong("validatecode", -1);
		}

		return result;
	}
	 
    /**
     * The userid follows "app_ad_load" instead of preceding a suffix as other per-user keys do;
     * for example userid "42" gives key "app_ad_load42".
     */
    public static void WriteAdLoad(Context c, boolean first, String userid) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("app_ad_load"+userid, first);
    	editor.commit();
    }
    
    
    /**
     * 如果没有记录此项，系统默认为第一次，也就是需要载入
     * @param c
     * @return
     */
    public static boolean GetAdLoad(Context c, String userid) {
    	
    	boolean result = true;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean("app_ad_load"+userid, true);
    	}
    	
    	return result;
    }     
    

    /**
     * Stores the flag that GetFirstAppMsgLoad reads; until it is written, that reader returns
     * true.
     */
    public static void WriteFirstAppMsgLoad(Context c, boolean load) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("app_first_load_msg", load);
    	editor.commit();
    }
    
    
    /**
     * 第一次打开应用判断（用于接收消息）
     * @param c
     * @return
     */
    public static boolean GetFirstAppMsgLoad(Context c) {
    	
    	boolean result = true;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean("app_first_load_msg", true);
    	}
    	
    	return result;
    } 
    
    
    /**
     * Stores the flag that GetFirstAppLoad reads; a missing value there counts as false.
     */
    public static void WriteFirstAppLoad(Context c, boolean load) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("app_first_load", load);
    	editor.commit();
    }
    
    
    /**
     * 第一次打开应用判断
     * @param c
     * @return
     */
    public static boolean GetFirstAppLoad(Context c) {
    	
    	// Defaults to false, the opposite of GetFirstAppMsgLoad, so it reads true only after
    	// WriteFirstAppLoad(c, true).
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean("app_first_load", false);
    	}
    	
    	return result;
    }    
       
	/**
	 * write device width
	 * @param c 
	 * @param width Device width
	 */
	public static void WriteDeviceWidth(Context c, int width) {
		if (null == c) {
			return ;
		}
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putInt("dev_width", width);
		editor.commit();
	}
	
	
	/**
	 * Reader device width
	 * @param c 
	 * @return Device width
	 */
	public static int GetDeviceWidth(Context c) {
		
		// -1 stands for both a null Context and no stored width, so a width stored as -1 reads the
		// same as none.
		int result = -1;
		
		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			result = prefs.getInt("dev_width", -1);
		}
		
		return result;
	}
	
	
    /**
     * Key is id + "hope" and only true is ever written, so once set, GetUserPubHope returns true
     * for that id.
     */
    public static void WriteUserPubHope(Context c, String id) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean(id+"hope", true);
    	editor.commit();
    }
    
    
    /**
     * One app-wide flag under "connection", not kept per user.
     */
    public static void SetConnectionStatus(Context c, boolean login) {
    	    	
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("connection", login);
    	editor.commit();
    }    
    
    
    public static boolean GetConnectionStatus(Context c) {
    	
    	// False for a null Context and when the flag was never written.
    	boolean result = false;
    	
    	if (null != c) {
    		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    		result = prefs.getBoolean("connection", false);
    	}
    	
    	return result;
    } 
    
    
    public static boolean GetUserPubHope(Context c, String id) {
    	
    	// False until WriteUserPubHope has run for this id.
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(id+"hope", false);
    	}
    	
    	return result;
    }
    
    
    /**
     * 记录后，默认系统就有声音
     * @param c
     * @param voice
     */
    public static void writeUserSettingVoice(Context c, boolean voice) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("voice", voice);
    	editor.commit();
    }      
    
    
    /**
     * 系统通知（默认为接收）
     * @param c
     * @param isalert
     * @param userid
     */
    public static void writeUserSettingSystemNotification(Context c, boolean isalert, String userid) {
    	
    	// Per-user key userid + "sysnotification"; a user with no entry counts as receiving
    	// notifications.
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean(userid+"sysnotification", isalert);
    	editor.commit();
    }    
    
    
    public static boolean ReadUserSettingSystemNotification(Context c, String userid) {
    	
    	// Starts true so that a null Context, like a missing key, reports notifications on.
    	boolean result = true;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(userid+"sysnotification", true);
    	}
    	
    	return result;
    }       
    
    /**
     * 好友通知（默认为接收）
     * @param c
     * @param isalert
     * @param userid
     */
    public static void writeUserSettingFriendNotification(Context c, boolean isalert, String userid) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	// Per-user key userid + "friendnotification"; the reader defaults to true.
    	editor.putBoolean(userid+"friendnotification", isalert);
    	editor.commit();
    }    
    
    
    public static boolean ReadUserSettingFriendNotification(Context c, String userid) {
    	
    	boolean result = true;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(userid+"friendnotification", true);
    	}
    	
    	return result;
    }     
     
    
    /**
     * 不接受新消息通知设置
     * @param c
     * @param isalert
     * @param userid
     */
    public static void writeUserSettingMsgAlert(Context c, boolean isalert, String userid) {
    	
    	if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	// Per-user key userid + "isalert"; the reader defaults to true when absent.
    	editor.putBoolean(userid+"isalert", isalert);
    	editor.commit();
    }
    
    
    public static boolean ReadUserSettingMsgAlert(Context c, String userid) {
    	
    	boolean result = true;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(userid+"isalert", true);
    	}
    	
    	return result;
    }
    
    
	/**
	 * write Reg Image Height
	 * @param c 
	 * @param height RegImageHeight
	 */
	public static void WriteRegImageHeight(Context c, int height) {
		if (null == c) {
			return ;
		}
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putInt("reg_img_height", height);
		editor.commit();
	}
	
	
	/**
	 * Read Reg Image Height
	 * @param c 
	 * @return Reg Image Height
	 */
	public static int GetRegImageHeight(Context c) {
		
		// -1 marks a null Context or a height never written.
		int result = -1;
		
		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			result = prefs.getInt("reg_img_height", -1);
		}
		
		return result;
	}    
	
	
	/**
	 * write Menu Head Height
	 * @param c
	 * @param height menu head height
	 */
	public static void WriteMenuHeadHeight(Context c, int height) {
		if (null == c) {
			return ;
		}
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putInt("menu_head_height", height);
		editor.commit();
	}
	
	
	/**
	 * Read Menu Head Height
	 * @param c 
	 * @return Menu Head height
	 */
	public static int GetMenuHeadHeight(Context c) {
		
		// Same -1 fallback as the other cached sizes.
		int result = -1;
		
		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			result = prefs.getInt("menu_head_height", -1);
		}
		
		return result;
	}     

	
	/**
	 * write Menu Item Height
	 * @param c
	 * @param height menu item height
	 */
	public static void WriteMenuItemHeight(Context c, int height) {
		if (null == c) {
			return ;
		}
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putInt("menu_height", height);
		editor.commit();
	}
	
	
	/**
	 * Read Menu Item height
	 * @param c
	 * @return Menu Item height
	 */
	public static int GetMenuItemHeight(Context c) {
		
		// Same -1 fallback as the other cached sizes.
		int result = -1;
		
		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			result = prefs.getInt("menu_height", -1);
		}
		
		return result;
	}         
	
	
	/**
	 * write Menu Item Width
	 * @param c
	 * @param width menu item width
	 */
	public static void WriteMenuItemWidth(Context c, int width) {
		if (null == c) {
			return ;
		}
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = prefs.edit();
		editor.putInt("menu_width", width);
		editor.commit();
	}
	
	
	/**
	 * Read Menu Item width
	 * @param c
	 * @return Menu Item width
	 */
	public static int GetMenuItemWidth(Context c) {
		
		// Same -1 fallback as the other cached sizes.
		int result = -1;
		
		if (null != c) {
			SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
			result = prefs.getInt("menu_width", -1);
		}
		
		return result;
	}         
	
	
	/**
	 * 记录后，默认系统就震动
	 * @param c
	 * @param vibrate
	 */
	public static void writeUserSettingVibrate(Context c, boolean vibrate) {
		
		if (null == c) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean("vibrate", vibrate);
    	editor.commit();
	}    
	
	
	/**
	 * 读取声音设置（没有记录时默认有声音）
	 * @param c
	 * @return
	 */
    public static boolean ReadUserSettingVoice(Context c) {
    	
    	// Starts false so a null Context reports sound off, while a missing key reports sound on
    	// through the getter default true.
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean("voice", true);
    	}
    	
    	return result;
    }           
    
    
    public static boolean ReadUserSettingVibrate(Context c) {
    	
    	// Same split as ReadUserSettingVoice: false for a null Context, true when never written.
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean("vibrate", true);
    	}
    	
    	return result;
    }   
	
	
    /**
     * 写自己和爱遥儿（我们的小助手）关系的值
     * @param c
     * @param userid
     * @param relationship
     */
    public static void writeIyaoHelperRelationship(Context c, String userid, boolean relationship) {
    	
    	// A null userid is skipped here; the reader has no such check, and Java string joining
    	// turns a null userid into the text "null" in the key.
    	if (null == c || null == userid) {
    		return;
    	}
    	
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putBoolean(userid+"iyao_helper", relationship);
    	editor.commit();
    }          
    
    
    public static boolean readIyaoHelperRelationship(Context c, String userid) {
    	
    	boolean result = false;
    	
    	if (null != c) {
        	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        	result = prefs.getBoolean(userid+"iyao_helper", false);
    	}
    	
    	return result;
    }  
    
    
    /**
     * Writes the same KEY_UID entry that writeAccessToken and clear overwrite, so the last of the
     * three to run wins.
     */
    public static void writeUserId(Context c, String userid) {
    	if (null == c || null == userid) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putString( KEY_UID, userid);
    	editor.commit();
    }
    
    
    /**
     * An empty string means either a null Context, no stored id, or an id blanked by clear.
     */
    public static String readUserId(Context c) {
    	if (null == c) {
    		return "";
    	}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		return prefs.getString( KEY_UID, "");
	}
        
    
    public static void writeTmpUserId(Context c, String userid) {
    	if (null == c || null == userid) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putString( KEY_TMP_UID, userid);
    	editor.commit();
    }
    
    
    /**
     * A null Context returns null while a missing value returns an empty string, unlike
     * readUserId, which returns an empty string in both cases.
     */
    public static String readTmpUserId(Context c) {
    	if (null == c) {
    		return null;
    	}
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		return prefs.getString( KEY_TMP_UID, "");
	}
    
    /**
     * Blanks only the user id by writing an empty string; the token, expiry, login name and every
     * other entry stay in the file.
     */
    public static void clear(Context c) {
    	if (null == c) {
    		return;
    	}
    	SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
    	Editor editor = prefs.edit();
    	editor.putString( KEY_UID, "");
    	editor.commit();
    }
         
	
	/**
	 * 保存 Token 对象到 SharedPreferences。
	 * 
	 * @param context
	 *            应用程序上下文环境
	 * @param token
	 *            Token 对象
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// Writes uid, token and expiry in one commit; the uid goes to KEY_UID, replacing any id
		// stored by writeUserId.
		if (null == context || null == token) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = pref.edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		editor.commit();
	}

	/**
	 * 从 SharedPreferences 读取 Token 信息。
	 * 
	 * @param context
	 *            应用程序上下文环境
	 * 
	 * @return 返回 Token 对象
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		// Returns null only for a null Context; otherwise a new token object is built on every
		// call.
		Oauth2AccessToken token = null;
		
		if (null == context) {
			return token;
		}
		
		token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		// Absent entries fall back to "123" for uid and token and 0 for the expiry, so a token
		// object is returned even when nothing was ever saved.
		token.setUid(pref.getString(KEY_UID, "123"));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, "123"));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
		
		return token;
	}

	
}
