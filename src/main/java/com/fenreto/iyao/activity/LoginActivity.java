/*
 * Runs the login screen. A background thread advances a four-page image carousel every 3 seconds,
 * and a handler applies each step on the UI thread. Sign-in is offered by name and password over
 * HTTP, or through Weibo SSO, QQ or WeChat. Once the server returns a user record, it is stored in
 * Constants and login() signs into the Easemob chat service with the user id as both name and
 * password, creating that chat account first if it is missing, then opens IyaoMainActivity. Weibo
 * and QQ users without an account get a prefilled UsersBoolean in Config.user0 and go to
 * AccountSetActivity instead.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.data.SinaGetHttpRequest;
import com.fenreto.iyao.data.WebService;
import com.fenreto.iyao.entity.AllowUserAccessBean;
import com.fenreto.iyao.entity.GetUserInfoByMicroblogidBean;
import com.fenreto.iyao.entity.GetUserInfoByQQBean;
import com.fenreto.iyao.entity.SinaUserBean;
import com.fenreto.iyao.entity.UsersBoolean;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.AppInfoKeeper;
import com.fenreto.iyao.util.AppManager;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.EditTextUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.NetWorkStatusTool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every button and image registered in init(); the QQ and Weibo flows then
 * continue in the listener classes and the handler further down.
 */
public class LoginActivity extends Activity implements View.OnClickListener{
	
	private TextView forget_password;
	private Button	login_button;
	private Button  register_button;
	private ImageView qq_login;
	private ImageView sina_login;
	private ImageView weixin_login;
	private EditText loginName;
	private EditText password;
	private final String TAG = "iyao";
	private ViewPager vPager=null;
	private List<View> views=null;
	private LinearLayout navLay=null;
	/**
	 * Current carousel page. The rolling thread increments it and the page-change listener
	 * overwrites it, so after a manual swipe the automatic steps continue from the swiped page.
	 */
	private int index = 0;
	/**
	 * Loop condition of the rolling thread; onDestroy clears it so the thread stops after its
	 * current sleep.
	 */
	private boolean isRoll = true;
	/**
	 * Holds the decoded background bitmaps so onDestroy can recycle them.
	 */
	private ArrayList<Bitmap> bitmaps;
	/**
	 * The carousel thread started by rollPage; it is stopped through isRoll, not through this
	 * reference.
	 */
	private Thread thread;
	
	/**
	 * Progress dialog shared by the password login and the message-11 path. login() and
	 * Em_register dismiss it, so it must be assigned and shown before login() runs.
	 */
	MyLoginDialog pd;
	/**
	 * Opened in onCreate before init(); holds the user name and password after a password login
	 * and the id after a chat login.
	 */
	private SharedPreferences pfs;
	
	private Dialog qq_login_dialog;
	private static QQAuth mQQAuth;
	private Tencent mTencent;
	private static String mAppid;
	/**
	 * Set by LoginListener.onComplete and read later by GetUserInfoListener as the QQ identifier
	 * of the new or existing user.
	 */
	private static String openidString;
	private static String nicknameString;

	/**
	 * Progress dialog for the Weibo flow; AuthListener dismisses it on cancel and in its worker
	 * thread's finally block.
	 */
	private Dialog sina_login_dialog;
	/** 微博授权认证器 */
	private WeiboAuth mWeiboAuth;
	/** 微博免登录登录认证器 */
	private SsoHandler mSsoHandler;
	
	/**
	 * Declared for WeChat login, but weixinLogin() shows no dialog.
	 */
	private Dialog weixin_login_dialog;
	
	
	/**
	 * Application singleton; its users field carries the server record of a third-party user
	 * between the lookup and the ban check.
	 */
	private BaseApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		AppManager.getInstance().addActivity(this);
		
		// Private preferences file shared with the password-login and chat-login callbacks.
		pfs = getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
		
		init();
	}

	/**
	 * Order matters here: views must be filled before addNavIcon (one dot per view) and before the
	 * adapter is set, and rollPage starts only once the pager has pages.
	 */
	private void init() {
		app = BaseApplication.getInstance();
		forget_password = (TextView) findViewById(R.id.forget_password);
		login_button = (Button) findViewById(R.id.login_button);
		register_button = (Button) findViewById(R.id.register_button);
		qq_login = (ImageView) findViewById(R.id.qq_login);
		weixin_login = (ImageView) findViewById(R.id.weixin_login);
		sina_login = (ImageView) findViewById(R.id.sina_login);
		loginName = (EditText) findViewById(R.id.loginNameEt);
		password = (EditText) findViewById(R.id.loginPassEt);
		
		vPager=(ViewPager) findViewById(R.id.login_vPager);
		navLay=(LinearLayout) findViewById(R.id.login_navLayout);
		
		bitmaps=new ArrayList<Bitmap>();
		
		
		views=new ArrayList<View>();
		initImageViews(views);
		addNavIcon();
		vPager.setAdapter(new HeadPagerAdapter());
		addVpListener();
		
		rollPage();
		
		// Weibo is always offered; the QQ and WeChat entries below appear only when their app
		// package is installed.
		sina_login.setVisibility(View.VISIBLE);
		sina_login.setOnClickListener(this);
		
		if (checkApkExist(this, "com.tencent.mobileqq")) {
			qq_login.setVisibility(View.VISIBLE);
			qq_login.setOnClickListener(this);
		} else {
			qq_login.setVisibility(View.GONE);
		}
		if (checkApkExist(this, "com.tencent.mm")) {
			weixin_login.setVisibility(View.VISIBLE);
			weixin_login.setOnClickListener(this);
		} else {
			weixin_login.setVisibility(View.GONE);
		}
		
		forget_password.setOnClickListener(this);
		register_button.setOnClickListener(this);
		login_button.setOnClickListener(this);
		
		//edittext输入框提示符
		EditTextUtils.initEditText(loginName, loginName.getHint().toString());
		EditTextUtils.initEditText(password, password.getHint().toString());
	}

	/**
	 * 检查手机上是否安装了指定的软件
	 * @param context
	 * @param packageName：应用包名
	 * @return
	 */
	boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false without querying the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package;
			// GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
			// data.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
	/**
	 * Builds one page per background drawable, four in all. Only page 0 shows the logo. Pages 0
	 * and 1 put the text image in wordImg and pages 2 and 3 in wordImg1; the unused one is
	 * INVISIBLE rather than GONE, so it still takes its layout space.
	 */
	private void initImageViews(List<View> views) {
		int[] drawable = {
				R.drawable.login_vp1,
				R.drawable.login_vp2,
				R.drawable.login_vp3,
				R.drawable.login_vp4
		};
		int[] wordDrawable =  {
				R.drawable.login_word_img1,
				R.drawable.login_word_img2,
				R.drawable.login_word_img3,
				R.drawable.login_word_img4
		};
		for(int i=0;i<drawable.length;i++){
			View view=LayoutInflater.from(this).inflate(R.layout.login_vp_bg, null);
			ImageView vp_bg = (ImageView) view.findViewById(R.id.vp_bg);
			ImageView wordImg = (ImageView) view.findViewById(R.id.vp_wordImg);
			ImageView wordImg1 = (ImageView) view.findViewById(R.id.vp_wordImg1);
			ImageView logoImg = (ImageView) view.findViewById(R.id.vp_logo);
			if(i == 0) {
				logoImg.setVisibility(View.VISIBLE);
			}
			if(i < 2) {
				wordImg.setVisibility(View.VISIBLE);
				wordImg1.setVisibility(View.INVISIBLE);
			} else {
				wordImg1.setVisibility(View.VISIBLE);
				wordImg.setVisibility(View.INVISIBLE);
			}
			
			// Decoded through readBitMap rather than setImageResource so the bitmap can be kept in
			// the list and recycled later.
			Bitmap bgBitmap = readBitMap(this, drawable[i]);
			vp_bg.setImageBitmap(bgBitmap);
			wordImg.setImageDrawable(getResources().getDrawable(wordDrawable[i]));
			wordImg1.setImageDrawable(getResources().getDrawable(wordDrawable[i]));
			bitmaps.add(bgBitmap);
			views.add(view);
		}
	}

	/**
	 * Decodes a raw resource at 2 bytes per pixel. A 720x1280 image takes about 1.8 MB instead of
	 * about 3.7 MB in the default ARGB_8888. The purgeable and input-shareable flags let older
	 * platform versions reclaim the pixel memory.
	 */
	public static Bitmap readBitMap(Context context, int resId){ 
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt); 
	}

	/**
	 * 动态产生与滚动图片对应的焦点标记
	 */
	private void addNavIcon() {
		// Each dot is 20x20 pixels with 20-pixel side margins and 5-pixel top and bottom margins.
		// The first dot starts in the selected image to match page 0.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(20, 20);
		//设置外边框
		params.setMargins(20, 5, 20, 5);
        for(int i=0;i<views.size();i++){
			ImageView icon=new ImageView(this);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if(i==0){
				icon.setImageResource(R.drawable.login_bg_icon2);
			}else{
				icon.setImageResource(R.drawable.login_bg_icon1);
			}
			icon.setLayoutParams(params);
			navLay.addView(icon);
		}
	}
	
	
	/**
	 * Every 3000 ms the thread advances index and wraps at the last page: with four views, index
	 * goes 0, 1, 2, 3, 0. It posts the page number in arg1 because the ViewPager may only be
	 * changed on the UI thread. An InterruptedException is only printed, so the loop keeps going
	 * while isRoll is true.
	 */
	private void rollPage(){
		thread = new Thread(){
			public void run(){
				while(isRoll){
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(index < views.size() - 1){
						++index;
					}else{
						index = 0 ;
					}
					Message msg=new Message();
					msg.arg1 = index;
					rollHandler.sendMessage(msg);
				}
			};
		};
		thread.start();
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there. setCurrentItem
	 * triggers onPageSelected, which updates the dots.
	 */
	private Handler rollHandler = new Handler(){
		public void handleMessage(Message msg) {
			vPager.setCurrentItem(msg.arg1);
		};
	};

	/**
	 * 更新当前正在展示的页面的焦点效果
	 * @param position
	 */
	private void selectNav(int position) {
		for(int i=0;i<views.size();i++){
			ImageView icon=(ImageView) navLay.getChildAt(i);
			if(i==position){
				icon.setImageResource(R.drawable.login_bg_icon2);
			}else{
				icon.setImageResource(R.drawable.login_bg_icon1);
			}
		}
	}
	/**
	 * 为ViewPager添加页面切换监听
	 */
	private void addVpListener() {

		// onPageSelected fires for swipes and for setCurrentItem alike. It highlights the matching
		// dot and syncs index so the next automatic step starts from this page.
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectNav(position);
				index = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Every scroll state falls through to break; scrolling has no effect on the
				// carousel timing.
				switch(arg0) {
				case ViewPager.SCROLL_STATE_IDLE:
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.register_button:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_button:
			// The dialog is shown before validation, so each empty-field branch below must dismiss
			// it.
			pd=new MyLoginDialog(LoginActivity.this,R.style.myDialogTheme,"登录中...");
			pd.show();
			RequestParams requestParams = new RequestParams();
			// The fields are compared with "" exactly, so whitespace-only input is sent to the
			// server.
			if(loginName.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
				loginName.requestFocus();
				loginName.setFocusable(true);
				pd.dismiss();
			}else if(password.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				password.requestFocus();
				password.setFocusable(true);
				pd.dismiss();
			}else{
				
				requestParams.put("loginName", loginName.getText().toString());
				requestParams.put("password", password.getText().toString());
				requestParams.put("deviceType", "Android");
				
				// The loopj handler calls back on the thread that created it, here the main
				// thread, so the callbacks can touch views directly.
				HttpUtil.post("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=LoginNameLogin",
						requestParams, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String json = new String(arg2);
						Log.v("login", json);
						
						Gson gson = new Gson();
						// A body of exactly "{}" is treated as wrong credentials. Any other body
						// is saved and parsed as UserData, and login() then finishes the sign-in
						// and dismisses pd.
						if (!json.equals("{}")) {
							pfs.edit().putString("usename", loginName.getText().toString()).commit();
							pfs.edit().putString("password", password.getText().toString()).commit();
							UserData userData = gson.fromJson(json, UserData.class);
							Constants.setUser(userData);
							login();
						} else {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), "账号或密码错误，请重试", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						// Network or HTTP errors only close the dialog and show a toast; nothing
						// is stored.
						pd.dismiss();
						Toast.makeText(getApplicationContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
			break;
		case R.id.forget_password:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.sina_login:
			sinaLogin();
			break;
		case R.id.qq_login:
			qqLogin();
			break;
		case R.id.weixin_login:
			weixinLogin();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a WeChat authorization request for user info through the application's API object;
	 * this class has no handler for the answer.
	 */
	private void weixinLogin() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		app.WXapi.sendReq(req); 
	}

	/**
	 * QQ登录
	 */
	private void qqLogin() {
		// Cancelable, so the user can back out while the QQ app opens. A new Tencent instance is
		// made per click and handed to LoginListener, which later needs its token.
		qq_login_dialog = new MyLoginDialog(this, R.style.myDialogTheme, "QQ登录跳转中...");
		qq_login_dialog.setCancelable(true);
		qq_login_dialog.setCanceledOnTouchOutside(true);
		qq_login_dialog.show();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		LoginListener ll = new LoginListener(mTencent);
		mTencent.login(this, "all", ll); 

	}
	
	/**
	 * 新浪登录
	 */
	private void sinaLogin() {
		// The SSO result comes back through onActivityResult, which forwards it to mSsoHandler,
		// which in turn calls AuthListener.
		sina_login_dialog = new MyLoginDialog(this, R.style.myDialogTheme, "新浪登录跳转中...");
		sina_login_dialog.setCancelable(true);
		sina_login_dialog.setCanceledOnTouchOutside(true);
		sina_login_dialog.show();
		mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		mSsoHandler = new SsoHandler(this, mWeiboAuth);
		mSsoHandler.authorize(new AuthListener());
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 /*
		 * 	如果使用SSO登录，可以在相应的activity 的
		 * 	onActivityResult 方法中调用 com.sina.weibo.sdk.auth.sso.SsoHandler.authorizeCallBack
		 * 	方法以获取回调结果并执行授权流程
		 * 
		 */
		if (null != mSsoHandler) {
			// mSsoHandler stays null until the first Weibo login, so results from other activities
			// are ignored until then.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * 在第三方登录之前检查该用户是否被禁止登录
	 * @param context 应用上下文
	 * @param userLoginName 登录的用户名
	 * @return 不允许登录时返回true，否则返回false
	 */
	protected boolean isNotAllowedLogin(Context context, String userLoginName) {
		// Makes a blocking web service call, so it must run off the UI thread; both callers run it
		// inside worker threads. n starts at 1, so only a parsed state of 0 blocks the user.
		// {"state":0} returns true, while {"state":1} or unparseable text returns false.
		AllowUserAccessBean bean = new AllowUserAccessBean();
		bean.loginName = userLoginName;
		
		WebService w1 = new WebService(context, "AllowUserAccess0", bean);
		
		String allowNum = (String) w1.getResult();
		Log.i(TAG, "是否允许登录 检查返回 allowNum= " + allowNum);
		
		//返回state为0则不允许登录
		boolean accessFailed;
		
		int n = 1;
		try {
			n = new JSONObject(allowNum).getInt("state");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (n == 0) {
			accessFailed = true;
			Log.i(TAG, "accessFailed");
						
		}else {
			accessFailed = false;
			Log.i(TAG, "accessAllowed");
		}
		
		return accessFailed;
	}
	
	/**
	 * Built on the main thread. The Weibo and QQ worker threads send message 11 here so the
	 * progress dialog and login() run on the UI thread; other message codes are ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 11){
				pd = new MyLoginDialog(LoginActivity.this,R.style.myDialogTheme, "登录中...");
	     	    pd.show();
	     	    login();
			}
		};
	};
	
	
	/**
	 * 新浪授权监听器
	 */
	class AuthListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			// Reads the token, lifetime and Weibo uid from the SSO result bundle. The uid goes to
			// Config.idstr and the token to the application-wide field used below.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			final String idstr = values.getString("uid");
			
			Log.i(TAG, "新浪token=" + token);
			Config.idstr = idstr;
			BaseApplication.mAccessToken = new Oauth2AccessToken(token, expires_in);

			// All web service calls below block, so the whole lookup runs on its own thread. UI
			// work is posted back through runOnUiThread or the handler.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if(!NetWorkStatusTool.isNetWorkConnected(LoginActivity.this)) { // 网络未连接
							sina_login_dialog.dismiss();
							runOnUiThread(new Runnable(){
		            			public void run(){
		            				Toast.makeText(LoginActivity.this, "网络不稳定状态,请稍后再试。。。", 2000).show();
		            			}
		            		});
							return;
						}
						
						// Clears any user left from an earlier attempt before the lookup fills it
						// again.
						if (app.users!=null) {
							app.users = null;
						}
						
						// An invalid token ends the thread quietly; the finally block still closes
						// the dialog.
						if (!BaseApplication.mAccessToken.isSessionValid()) {
							return;
						}
						Log.i(TAG, "app.mAccessToken.isSessionValid()");
						//save Token
						AppInfoKeeper.writeAccessToken(LoginActivity.this,BaseApplication.mAccessToken);
						
						//查询该微博用户是否注册
						GetUserInfoByMicroblogidBean bean = new GetUserInfoByMicroblogidBean();
						bean.microblogid = idstr;
						WebService w2 = 
								new WebService(LoginActivity.this,
										"GetUserInfoByMicroblogid2", bean);
						
						String sinaUserInfoJson = (String) w2.getResult();
						//判断是否是已经注册的sina用户
						if (sinaUserInfoJson == null || "{}".equals(sinaUserInfoJson)) {
							//未注册则获取sina用户信息并进入注册流程
							Log.i(TAG, "sina用户未注册");
							SinaGetHttpRequest request = new SinaGetHttpRequest();
							// Fetches the Weibo profile and turns it into a registration template.
							// The birth and last-login fields are both set to now, and verified is
							// read straight from the raw JSON.
							String userInfoJson = request.getUserInfoJson(LoginActivity.this);
							System.out.println("userInfoJson=="+userInfoJson);
							if(!TextUtils.isEmpty(userInfoJson)) {
								SinaUserBean sinaUserBean = new Gson().fromJson(userInfoJson, SinaUserBean.class);
								Log.i(TAG, "sinaUserBean="+sinaUserBean.toString());
								UsersBoolean user0 = new UsersBoolean();
								
								user0.idstr = sinaUserBean.idstr;
								user0.verified =  new JSONObject(userInfoJson).getBoolean("verified");
								user0.verified_reason = "";
								user0.profile_image_url = sinaUserBean.avatar_hd;
								user0.name = sinaUserBean.name;
								user0.nickName = sinaUserBean.screen_name;
								user0.screen_name = sinaUserBean.screen_name;
								user0.registerWay = "microblog";
								user0.emotion = "microblog";
								user0.birth = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
								user0.LastLoginTime = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
							
								user0.IsPlayVoice = true;
								user0.isReceiveMessageFromFriend = true;
								user0.isReceiveMessageFromRecommend = true;
								user0.isReceiveMessageFromSystem = true;
								user0.IsVibrate = true;
								user0.password = "abcd";
								user0.registerDeviceType = Config.deviceType;
								//开始注册
								Log.i(TAG, "//微博开始注册，进入性别选择页面完成注册");
								// AccountSetActivity picks up the template from Config.user0, so
								// it must be set before the intent starts. The extra "not_phone"
								// marks a non-phone registration.
								Config.user0 = user0;
								Intent intent = new Intent(LoginActivity.this, AccountSetActivity.class);
								intent.putExtra("way", "not_phone");
								startActivity(intent);
								LoginActivity.this.finish();
							} else {
								runOnUiThread(new Runnable(){
			            			public void run(){
			            				Toast.makeText(LoginActivity.this, "获得sina用户数据出错", 2000).show();
			            			}
			            		});
							}
						} else {
							//查询结果
							Log.i(TAG, "sinaUserInfoJson=="+sinaUserInfoJson);
							// Repeats the same uid query, then parses the reply twice: as
							// UsersBoolean for app.users and as UserData for Constants.
							WebService w3 = 
									new WebService(LoginActivity.this,
											"GetUserInfoByMicroblogid2", bean);
							String userJson = (String) w3.getResult();
							Log.i(TAG, "根据微博uid查询得已经注册 userJson="+userJson.toString());
							app.users = new Gson().fromJson(userJson, UsersBoolean.class);
							Gson gson = new Gson();
							UserData userData = gson.fromJson(userJson.toString(), UserData.class);
							Constants.setUser(userData);
							Config.sinaJson = userJson.toString();
						}
						
						//检查该用户是否被禁止登录
						if (isNotAllowedLogin(LoginActivity.this, app.users.LoginName)) {
							Log.i(TAG, app.users.id+" 该id用户禁止登陆");
							runOnUiThread(new Runnable(){
		            			public void run(){
		            				//提示账号被限制登录
		     		        	    new android.app.AlertDialog.Builder(LoginActivity.this).setTitle("提示")  
		     		        	    .setMessage("您的账号由于违反了用户协议，已经被限制登陆，如有疑问，请联系：support@app.example").setPositiveButton("知道了", new DialogInterface.OnClickListener() {// 显示确认按钮  
		     		        	    	public void onClick(DialogInterface arg0, int arg1) {  
		     		        	    		app.users = null;
		     		        	    	}
		     		        	    }).create().show();
		            			}
		            		});
						}else {
							/** 登录成功之后 记录下userID下次登陆可以自动识别 */
							AppInfoKeeper.writeUserId(LoginActivity.this, app.users.id);
							handler.sendEmptyMessage(11);
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(TAG, "Exception"+e);
					} finally {
						// Runs on every exit, including the early returns, so the dialog never
						// outlives the thread.
						sina_login_dialog.dismiss();
					}
				}
			});
			
			thread.start();
		}

		@Override
		public void onCancel() {
			// The user backed out of the Weibo authorization; only the dialog is closed.
			sina_login_dialog.dismiss();
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}
	
	/**
	 * First QQ callback. It reads openid from the login result, saves it, then requests the QQ
	 * profile with the token of the Tencent instance passed in by qqLogin().
	 */
	private class LoginListener implements IUiListener {
		Tencent ten;
		public LoginListener(Tencent tencent) {
			ten = tencent;
		}

		public void onCancel() {
			qq_login_dialog.dismiss();
		}

		public void onComplete(Object obj) {
			Log.i(TAG, "success");
			try {
				// A missing openid throws JSONException, which is only printed, so no profile
				// request follows.
				openidString = ((JSONObject) obj).getString("openid");
				AppInfoKeeper.writeQQOpenid(LoginActivity.this,openidString);
				Log.i(TAG, "openidString==" + openidString);
				UserInfo ui = new UserInfo(LoginActivity.this, ten.getQQToken());
				ui.getUserInfo(new GetUserInfoListener());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void onError(UiError uie) {
		}
	}

	/**
	 * Second QQ callback. It builds a UsersBoolean from the profile nickname and avatar, looks the
	 * QQ id up on the server, and then either registers, blocks or logs in the user. The rest runs
	 * on a worker thread because the web service calls block.
	 */
	private class GetUserInfoListener implements IUiListener {
		public GetUserInfoListener() {
			super();
		}

		public void onCancel() {
			qq_login_dialog.dismiss();
		}

		public void onComplete(final Object response) {
			if (response.toString() != null) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if(!NetWorkStatusTool.isNetWorkConnected(LoginActivity.this)) { // 网络未连接
								runOnUiThread(new Runnable(){
			            			public void run(){
			            				Toast.makeText(LoginActivity.this, "网络不给力。。。请稍后再试！", 2000).show();
			            			}
			            		});
								return;
							}
							
							// app.users is cleared here, so the lookup guarded by the null check
							// below always runs.
							if (app.users!=null) {
								app.users = null;
							}
							
							JSONObject jsonObject = (JSONObject) response;
							Log.i(TAG, response.toString());
							UsersBoolean user0 = new UsersBoolean();
							
							user0.verified_reason = "";
							user0.profile_image_url = jsonObject.getString("figureurl_qq_2");
							user0.name = jsonObject.getString("nickname");
							user0.nickName = jsonObject.getString("nickname");
							user0.screen_name = jsonObject.getString("nickname");
							user0.qq = openidString;
							user0.registerWay = "qq";
							user0.emotion = "";
							user0.birth = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
							user0.LastLoginTime = DataTimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
						
							user0.IsPlayVoice = true;
							user0.isReceiveMessageFromFriend = true;
							user0.isReceiveMessageFromRecommend = true;
							user0.isReceiveMessageFromSystem = true;
							user0.IsVibrate = true;
							user0.password = "";
							
							Log.i(TAG, "------------------");
							//查询该qq用户是否注册了
							if (app.users == null) {
								Log.i(TAG, "开始查询该qq是否注册");
								Log.i(TAG, "user.qq="+user0.qq);
								//根据qq注册id查询用户信息
								GetUserInfoByQQBean bean2 = new GetUserInfoByQQBean();
								bean2.qq = user0.qq;
								// The reply is parsed into both app.users and Constants, as in the
								// Weibo path.
								WebService w2 = 
										new WebService(LoginActivity.this,
												"GetUserInfoByQQ3", bean2);
								
								String qqUserInfo = (String) w2.getResult();
								Log.i(TAG, "查询到 qqUserInfo=="+qqUserInfo);
								app.users = new Gson().fromJson(qqUserInfo, UsersBoolean.class);
								Gson gson = new Gson();
								UserData userData = gson.fromJson(qqUserInfo.toString(), UserData.class);
								Constants.setUser(userData);
								
								Log.i(TAG, "查询到"+app.users.toString());
							}
							// A null id or the string "101" is treated as no account for this QQ
							// id, and the user is sent to registration.
							if (app.users.id == null || app.users.id.equals("101")) {
								Log.i(TAG, "没有注册");
								user0.IsPlayVoice = true;
								user0.isReceiveMessageFromFriend = true;
								user0.isReceiveMessageFromRecommend = true;
								user0.isReceiveMessageFromSystem = true;
								user0.IsVibrate = true;
								user0.password = "";
								user0.registerDeviceType = Config.deviceType;
								//QQ用户开始注册相关
								Log.i(TAG, "开始注册");
								// Dismisses only while the dialog is still up and the activity is
								// alive, since finish() follows.
								if (qq_login_dialog.isShowing() && !isFinishing()) {
									qq_login_dialog.dismiss();
								}
								Intent intent = new Intent(LoginActivity.this, AccountSetActivity.class);
								intent.putExtra("way", "not_phone");
								Config.user0 = user0;
								startActivity(intent);
								LoginActivity.this.finish();
							} else {
								
								Log.i(TAG, "app.users.LoginName="+app.users.LoginName);
								
								//检查该用户是否被禁止登录
								if (!isNotAllowedLogin(LoginActivity.this, app.users.LoginName)) {
									
									Log.i(TAG, "添加登陆日志-");
									AppInfoKeeper.writeUserId(LoginActivity.this, app.users.id);
									Log.i(TAG, "添加登陆日志-"+Constants.getUser().getId());
									handler.sendEmptyMessage(11);
								}else{
									Log.i(TAG, user0.LoginName+" 该用户禁止登陆");
									if (qq_login_dialog.isShowing() && !isFinishing()) {
										qq_login_dialog.dismiss();
									}
									runOnUiThread(new Runnable(){
				            			public void run(){
				            				//提示账号被限制登录
				     		        	    new android.app.AlertDialog.Builder(LoginActivity.this).setTitle("提示")  
				     		        	    .setMessage("您的账号由于违反了用户协议，已经被限制登陆，如有疑问，请联系：support@app.example").setPositiveButton("知道了", new DialogInterface.OnClickListener() {// 显示确认按钮  
				     		        	    	public void onClick(DialogInterface arg0, int arg1) {  
				     		        	    		app.users = null;
				     		        	    	}
				     		        	    }).create().show();
				            			}
				            		});
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Dismissal is posted to the UI thread on every exit of the worker
							// thread.
							runOnUiThread(new Runnable(){
		            			public void run(){
		            				qq_login_dialog.dismiss();
		            			}
		            		});
						}
					}
				});
				thread.start();
			} else {
				Log.i(TAG, "response == null");
				qq_login_dialog.dismiss();
			}
		}

		public void onError(UiError uiError) {

		}
	}
	
	/**
	 * Signs into Easemob with the current user's id as both user name and password; id 1234 logs
	 * in as "1234" with password "1234". On success it stores the id, sets the chat nickname,
	 * closes pd and opens the main screen. If the error message is exactly "invalid user or
	 * password", the chat account is assumed missing, and Em_register creates it and calls login()
	 * again.
	 */
	private void login(){
		EMChatManager.getInstance().login(
				Constants.getUser().getId()+"", Constants.getUser().getId()+"",
				new EMCallBack() {// 回调

					@Override
					public void onSuccess() {
						// Saved before the main screen starts, so the id is already in preferences
						// when the next screen opens.
						pfs.edit().putString("id", Constants.getUser().getId()+"").commit();
						BaseApplication.getInstance().setUserName(Constants.getUser().getId()+"");
						BaseApplication.getInstance().setPassword(Constants.getUser().getId()+"");
						CommonUtils.LD("ee", Constants.getUser().getId()+"");
						boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(Constants.getUser().getName());
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}
						pd.dismiss();
						Intent intent = new Intent(LoginActivity.this, IyaoMainActivity.class);
						intent.putExtra("Activity", "LoginActivity");
						startActivity(intent);
						LoginActivity.this.finish();
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, final String message) {
						// The SDK reports errors off the UI thread, so the toast and dialog work
						// are posted here.
						runOnUiThread(new Runnable() {
							public void run() {
								if (message.equals("invalid user or password")) {
									Em_register();
								}else {
									pd.dismiss();
									Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}
	
	/**
	 * Reads the error strings on the calling thread, then creates the chat account on a worker
	 * thread because the SDK call blocks. Success and the -1015 case both go back to login();
	 * every other error closes pd and shows a toast.
	 */
	private void Em_register() {
		final String networkAnomalies = getResources().getString(R.string.network_anomalies);
		final String unauthorized = getResources().getString(R.string.registration_failed_without_permission);
		final String registrationFailed = getResources().getString(R.string.Registration_failed);

			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMChatManager.getInstance().createAccountOnServer(
								Constants.getUser().getId()+"",Constants.getUser().getId()+"");
						runOnUiThread(new Runnable() {//注册成功 --do something
							public void run() {
								if (!LoginActivity.this.isFinishing()) {
									BaseApplication.getInstance().setUserName(Constants.getUser().getId()+"");
								}
								login();
							}
						});
					} catch (final EaseMobException e) {//注册失败 -- do something
						runOnUiThread(new Runnable() {
							public void run() {
								int errorCode = e.getErrorCode();
								if (errorCode == -1001) { // 无网络
									pd.dismiss();
									Toast.makeText(getApplicationContext(), networkAnomalies,
											Toast.LENGTH_SHORT).show();
								} else if (errorCode == -1015) { // 用户已存在
									login();
								} else if (errorCode == -1021) { // 无注册权限
									pd.dismiss();
									Toast.makeText(getApplicationContext(), unauthorized,
											Toast.LENGTH_SHORT).show();
								} else {
									pd.dismiss();
									Toast.makeText(getApplicationContext(),
											registrationFailed + e.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}).start();
	
	}


	/**
	 * Serves the prebuilt page views directly. instantiateItem adds a view and returns it as its
	 * own key, isViewFromObject matches by identity, and destroyItem removes the view so it can be
	 * added again later.
	 */
	private class HeadPagerAdapter extends  PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			if(arg0==arg1){
				return true;
			}else{
				return false;
			}
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			container.removeView(views.get(position));
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Starts the Umeng and Baidu analytics sessions; onPause ends both.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rolling thread exits after its current sleep and may still post one last page
		// change.
		isRoll = false;
		// Recycling frees each bitmap's pixel memory. The list is then dropped, so nothing may
		// draw these bitmaps after this point.
		for(int i = 0 ; i<bitmaps.size(); i++){
			bitmaps.get(i).recycle();
			System.gc();
		}
		bitmaps = null;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
	
}
