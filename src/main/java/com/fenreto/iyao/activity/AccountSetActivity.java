/*
 * Collects a nickname, a gender and an avatar, then registers the user through the "UserReg0" web
 * service and signs the new account into the chat SDK. The avatar goes through a set chain:
 * showDialog picks the camera or the gallery, onActivityResult sends either result to
 * startActionCrop, and the crop result reaches addNew, which uploads the image and stores the
 * returned URL in src. reg reads src, gender and the nickname field. It works from phone data or
 * from Config.user0, depending on the "way" extra. A successful reply is saved in app.users and
 * Constants; Em_register then creates the chat account and login opens IyaoMainActivity.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenreto.iyao.application.BaseApplication;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.data.WebService;
import com.fenreto.iyao.entity.UsersBoolean;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.AppInfoKeeper;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.Config;
import com.fenreto.iyao.util.DataTimeUtils;
import com.fenreto.iyao.util.EditTextUtils;
import com.fenreto.iyao.util.FileUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.fenreto.iyao.view.MyDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountSetActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult switches on: capture and gallery results both lead to a
	 * crop request, and only the crop result leads to an upload.
	 */
	private static final int RESULT_CROP_CODE = 300;
	private static final int RESULT_CAPTURE_CODE = 400;
	private static final int RESULT_IMAGE_CODE = 500;

	// 存储图片路径
	private String mImagePath = null;
	// 选择的性别: 0 女, 1 男, -1 未选择
	private int gender = -1;

	private RelativeLayout next_step;
	private Button register_boy, register_girl;
	private EditText add_name;
	private ImageView add_image;

	/**
	 * Copied from the "way" extra in init; reg acts only when it equals "phone" or "not_phone".
	 */
	private String tag = "";
	/**
	 * Avatar URL parsed from the upload reply in addNew; reg refuses to register while it is still
	 * the empty string.
	 */
	private String src = "";

	private final String TAG = "iyao";
	private BaseApplication app;
	private SharedPreferences pfs;

	private MyLoginDialog dialog1 = null;
	private MyDialog dialog = null;
	
	private UsersBoolean user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountset);
		// Same preferences file that reg writes the phone credentials to and login writes the user
		// id to.
		pfs = getSharedPreferences("Iyao_Prefrence", MODE_PRIVATE);
		app = BaseApplication.getInstance();
		// Must be set before any touch reaches onTouchEvent, which uses it to hide the keyboard.
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		init();
	}

	private void init() {
		next_step = (RelativeLayout) findViewById(R.id.next_step);
		register_boy = (Button) findViewById(R.id.register_boy);
		register_girl = (Button) findViewById(R.id.register_girl);
		add_image = (ImageView) findViewById(R.id.add_image);
		add_image.setOnClickListener(this);
		add_name = (EditText) findViewById(R.id.add_name);
		
		TextView agreement = (TextView) findViewById(R.id.agreement);
		agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreement.setOnClickListener(this);

		register_boy.setOnClickListener(this);
		register_girl.setOnClickListener(this);
		next_step.setOnClickListener(this);

		tag = getIntent().getExtras().getString("way");
		if (tag.equals("not_phone")) {

		}
		EditTextUtils.initEditText(add_name, add_name.getHint().toString());
	}

	/**
	 * Resets both gender buttons to 95dp squares, then enlarges the given one to 125dp. Only the
	 * latest choice therefore looks bigger, e.g. tapping boy then girl leaves boy at 95 and girl
	 * at 125.
	 */
	private void ChangeView(View view) {
		ViewGroup.LayoutParams para = register_boy.getLayoutParams();
		para.height = CommonUtils.dip2px(this, 95);
		para.width = para.height;
		register_boy.setLayoutParams(para);
		para = register_girl.getLayoutParams();
		para.height = CommonUtils.dip2px(this, 95);
		para.width = para.height;
		register_girl.setLayoutParams(para);
		para = view.getLayoutParams();
		para.height = CommonUtils.dip2px(this, 125);
		para.width = para.height;
		view.setLayoutParams(para);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step:
			reg();
			break;
		case R.id.add_image:
			showDialog();
			break;
		case R.id.register_boy:
			ChangeView(register_boy);
			// reg maps 1 to "m" and 0 to "f"; the initial -1 makes reg stop with a "choose gender"
			// toast.
			gender = 1;
			break;
		case R.id.register_girl:
			ChangeView(register_girl);
			gender = 0;
			break;
		case R.id.agreement:
			Intent uagment = new Intent(AccountSetActivity.this,UseAgreementActivity.class);
			startActivity(uagment);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册用户 包括第三方注册和手机号注册
	 */
	private void reg() {
		// The non-cancelable dialog opens before any check. Every validation or server-failure
		// branch below dismisses it; on success it stays up until login finishes or Em_register
		// reports an error.
		dialog1 = new MyLoginDialog(AccountSetActivity.this,
				R.style.myDialogTheme, "注册中...");
		dialog1.setCancelable(false);// 无法取消
		dialog1.setCanceledOnTouchOutside(false);// 触摸外部无效
		dialog1.show();
		if (tag.equals("phone")) {
			Log.i(TAG, "手机注册");
			user  = new UsersBoolean();
			user.idstr = "";
			user.LoginName = getIntent().getStringExtra("phone");
			// The nickname is trimmed first, so input made only of spaces counts as empty.
			if (add_name.getText().toString().trim().length() > 0) {
				user.nickName = add_name.getText().toString().trim();
				user.screen_name = add_name.getText().toString().trim();
				user.name =  add_name.getText().toString().trim();
				user.registerWay = "mobile";//注册方式
				user.emotion = "123";
				user.birth = DataTimeUtils.dateToString(new Date(),
						"yyyy-MM-dd HH:mm:ss");
				user.LastLoginTime = DataTimeUtils.dateToString(new Date(),
						"yyyy-MM-dd HH:mm:ss");
				user.IsPlayVoice = true;
				user.isReceiveMessageFromFriend = true;
				user.isReceiveMessageFromRecommend = true;
				user.isReceiveMessageFromSystem = true;
				user.IsVibrate = true;

				// src is only non-empty after an avatar upload has returned a "src" field.
				if (!src.equals("")) {
					user.profile_image_url = src;
				} else {
					Toast.makeText(AccountSetActivity.this, "请选择头像", 2000)
							.show();
					dialog1.dismiss();
					return;
				}
				user.sign = "该用户太懒，还没输入签名";
				user.hobby = "该用户太懒，还没输入爱好";
				user.hometown = "中国 上海 徐汇区";
				user.age = "0";
				user.andromeda = "摩羯座";
				user.bloodType = "大众型";
				user.Job = "无";
				user.registerDeviceType = Config.deviceType;
				user.registerChannel = Config.ways;
				// 手机号注册独有
				user.password = getIntent().getStringExtra("password");
				user.mobile = getIntent().getStringExtra("phone");
				if (gender == 0) {
					user.gender = "f";
				} else if (gender == 1) {
					user.gender = "m";
				} else {
					Toast.makeText(AccountSetActivity.this, "请选择性别", 2000)
							.show();
					dialog1.dismiss();
					return;
				}
				// Wraps the single avatar URL in a one-element JSON array string, e.g. src a.jpg
				// gives ["a.jpg"].
				user.ImageList = "[\"" + user.profile_image_url + "\"]";
				user.Latitude = Constants.Location.lat; 
				user.Longitude = Constants.Location.lng;

				System.out.println(user.toString());
				WebService s = new WebService(AccountSetActivity.this,
						"UserReg0", user);
				// The result is read as a String and only trusted after isUser confirms it carries
				// an id.
				String userInfoJson = (String) s.getResult();
				System.out.println("userInfoJson="+userInfoJson);
				if (isUser(userInfoJson)) {
					Log.i(TAG, "注册成功 返回userInfoJson" + userInfoJson);
					// The same reply is parsed twice: as UsersBoolean into app.users, whose id is
					// persisted, and as UserData into Constants. Em_register and login read the
					// chat account id from the Constants copy.
					app.users = new Gson().fromJson(userInfoJson,
							UsersBoolean.class);
					AppInfoKeeper.writeUserId(AccountSetActivity.this,
							app.users.id);
					Gson gson = new Gson();
					UserData userData = gson.fromJson(userInfoJson, UserData.class);
					Constants.setUser(userData);
					Log.i(TAG, "注册返回用户信息如下:");
					Log.i(TAG, app.users.toString());
					Log.i(TAG, "此部注册逻辑已完成,在注册环信后  跳入主界面 ");
					
					/**
					 * 存储用户名和密码
					 */
					pfs.edit().putString("password", getIntent().getStringExtra("password")).commit();
					// The key name "usename" is kept exactly as written; readers of this
					// preference must use the same spelling.
					pfs.edit().putString("usename", getIntent().getStringExtra("phone")).commit();
					Em_register();
				} else {
					Toast.makeText(AccountSetActivity.this, "注册失败，请稍后重试", 2000).show();
					dialog1.dismiss();
				}
			} else {
				Toast.makeText(AccountSetActivity.this, "请填写昵称", 2000).show();
				dialog1.dismiss();
			}

		} else if (tag.equals("not_phone")) {
			Log.i(TAG, "第三方登录注册");
			// Config.user0 may already hold fields filled in before this screen; it is only
			// created when null. This branch then overwrites the name, avatar, gender and profile
			// defaults.
			if (Config.user0 == null) {
				Config.user0 = new UsersBoolean();
			}
			// 第三方独有
			if (add_name.getText().toString().trim().length() > 0) {
				Config.user0.name = add_name.getText().toString().trim();
				if (!src.equals("")) {
					Config.user0.profile_image_url = src;
				} else {
					Toast.makeText(AccountSetActivity.this, "请选择头像", 2000).show();
					dialog1.dismiss();
					return;
				}
				Config.user0.sign = "该用户太懒，还没输入签名";
				Config.user0.hobby = "该用户太懒，还没输入爱好";
				Config.user0.hometown = "中国 上海 徐汇区";
				Config.user0.age = "0";
				Config.user0.bloodType = "大众型";
				Config.user0.birth = DataTimeUtils.dateToString(new Date(),
						"yyyy-MM-dd HH:mm:ss");
				Config.user0.andromeda = "摩羯座";
				Config.user0.Job = "无";
				Config.user0.registerDeviceType = Config.deviceType;
				Config.user0.registerChannel = Config.ways;
				
				if (gender == 0) {
					Config.user0.gender = "f";
				} else if (gender == 1) {
					Config.user0.gender = "m";
				} else {
					Toast.makeText(AccountSetActivity.this, "请选择性别", 2000)
							.show();
					dialog1.dismiss();
					return;
				}
				Config.user0.ImageList = "[\""
						+ Config.user0.profile_image_url + "\"]";

				WebService s = new WebService(AccountSetActivity.this,
						"UserReg0", Config.user0);
				String userInfoJson = (String) s.getResult();
				// Unlike the phone branch, this branch stores no password or user name in
				// preferences; it persists only the user id.
				if (!isUser(userInfoJson)) {
					Toast.makeText(AccountSetActivity.this, "注册失败，请稍后重试", 2000).show();
					dialog1.dismiss();
					return;
				}
				Log.i(TAG, "注册成功 返回userInfoJson" + userInfoJson);
				app.users = new Gson().fromJson(userInfoJson,
						UsersBoolean.class);
				//返回信息 完全体
				Gson gson = new Gson();
				UserData userData = gson.fromJson(userInfoJson, UserData.class);
				Constants.setUser(userData);
				
				AppInfoKeeper.writeUserId(AccountSetActivity.this,
						app.users.id);
				Log.i(TAG, "注册返回用户信息如下:");
				Log.i(TAG, app.users.toString());
				Log.i(TAG, "此部注册逻辑已完成,在注册环信后  跳入主界面 ");

				Em_register();
			} else {
				Toast.makeText(AccountSetActivity.this, "请填写昵称", 2000).show();
				dialog1.dismiss();
			}

		}

	}

	/**
	 * 注册返回的是否为带 id 的用户信息（空、"{}" 或不是 JSON 都是注册失败）
	 */
	private boolean isUser(String userInfoJson) {
		try {
			UsersBoolean u = new Gson().fromJson(userInfoJson, UsersBoolean.class);
			return u != null && u.id != null;
		} catch (JsonSyntaxException e) {
			return false;
		}
	}

	private void showDialog() {
		// The pattern yields a 14-digit timestamp, so each tap creates a new file named
		// <digits>.jpg in the camera directory.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		mImagePath = Constants.Path.ImageCameraDir + timeStamp + ".jpg";
		final File tmpCameraFile = new File(mImagePath);
		// The file is created before the dialog opens, so the camera intent has an existing
		// target; mImagePath must still point to it when RESULT_CAPTURE_CODE returns.
		FileUtils.createNewFile(tmpCameraFile);

		dialog = new MyDialog(AccountSetActivity.this, R.style.myDialogTheme,
				R.layout.iyao_addimage_dialog2,
				new MyDialog.MyDialoglistener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.textview_cancel:
							// 取消
							System.out.println("取消");
							dialog.dismiss();
							break;
						case R.id.pai_zhao:
							// 拍照
							startActivityForResult(new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tmpCameraFile)),
									RESULT_CAPTURE_CODE);
							dialog.dismiss();
							break;
						case R.id.wen_jian:
							// 相册
							System.out.println("相册");
							// The gallery result is read from data.getData() in onActivityResult,
							// not from the EXTRA_OUTPUT file passed here.
							startActivityForResult(
									new Intent(Intent.ACTION_GET_CONTENT)
											.setType("image/*").putExtra(
													MediaStore.EXTRA_OUTPUT,
													Uri.fromFile(tmpCameraFile)),
									RESULT_IMAGE_CODE);
							dialog.dismiss();
							break;
						}
					}
				});
		dialog.showDialog(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-----------------onActivityResult------------");
		// A cancelled camera, gallery or crop screen is ignored, so src keeps any earlier avatar
		// URL.
		if (resultCode != RESULT_OK) {
			System.out.println("-----------------RESULT_OK------------");
			return;
		}
		switch (requestCode) {
		// 裁剪完成后上传
		case RESULT_CROP_CODE:
			try {
				// getCropTempUri has already pointed mImagePath at the crop output, so this
				// uploads the cropped file and not the raw photo.
				addNew(mImagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case RESULT_CAPTURE_CODE:
			System.out.println("-----------------camera------------");
			// The photo is read from the file given as EXTRA_OUTPUT, so the returned Intent is not
			// used here.
			startActionCrop(Uri.fromFile(new File(mImagePath)));
			break;
		case RESULT_IMAGE_CODE:
			startActionCrop(data.getData());
			break;
		}
	}
	/**
	 * 上传头像
	 */
	private void addNew(String sdPath) throws Exception {
		System.out.println("-----------------addNew------------" + sdPath);
		//上传图片
		final MyLoginDialog dialog = new MyLoginDialog(this,
				R.style.myDialogTheme, "上传中...");
		dialog.show();
		
		//上传到服务器
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final Bitmap bm = BitmapFactory.decodeFile(sdPath);
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Base64.DEFAULT inserts a line break every 76 output characters, and the text is sent in
		// that form.
		String photodata = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		RequestParams params = new RequestParams();
		params.put("userID", "");
		params.put("filename", "头像.jpg");
		params.put("basr64str", photodata);
		CommonUtils.LD(TAG, params.toString());
		HttpUtil.post("http://203.0.113.10:97/IYaoWebServer-1.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=UpLoadFile", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] error, Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(AccountSetActivity.this,
								"请求异常请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						dialog.dismiss();
						bm.recycle();
						try {
							String object = new String(arg2);
							CommonUtils.LD(TAG, object);
							JSONObject jsonObject = new JSONObject(object);
							// JSONObject.getString throws when "src" is absent; the catch then
							// leaves src unchanged, so reg keeps asking for an avatar.
							src = jsonObject.getString("src");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
		
		ImageLoader.getInstance().displayImage("file://" + sdPath, add_image,
				ImageLoaderConfig.corn());
	}

	/**
	 * Returns the file URI the crop screen should write to and, as a side effect, sets mImagePath
	 * to it. It returns null when external storage is not mounted. The extension follows the
	 * source, e.g. a source path ending in IMG_1.png gives crop_bg_<timestamp>.png, and an empty
	 * path falls back to "jpg".
	 */
	private Uri getCropTempUri(Uri uri){
		Uri mImageCaptureUri = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File savedir = new File(Constants.Path.ImageCameraDir);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String thePath = getAbsolutePathFromNoStandardUri(uri);
			if (StringUtils.isEmpty(thePath)) {
				thePath = getAbsoluteImagePath(AccountSetActivity.this, uri);
			}
			String ext = getFileFormat(thePath);
			ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
			String cropFileName = "crop_bg_" + timeStamp;
			cropFileName += "." + ext;

			mImagePath = Constants.Path.ImageCameraDir + cropFileName;
			File protraitFile = new File(mImagePath);
			mImageCaptureUri = Uri.fromFile(protraitFile);
		} else {
			CommonUtils.showToast(this, "无法保存上传的图片，请检查SD卡是否挂载");
			return null;
		}
		return mImageCaptureUri;
	}

	private String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName))
			return "";
		// When there is no dot, lastIndexOf gives -1 and substring(0) returns the whole name.
		int point = fileName.lastIndexOf('.');
		return fileName.substring(point + 1);
	}

	private String getAbsolutePathFromNoStandardUri(Uri mUri) {
		String filePath = null;
		String mUriString = mUri.toString();
		mUriString = Uri.decode(mUriString);
		String pre1 = "file:///sdcard" + File.separator;
		String pre2 = "file:///mnt/sdcard" + File.separator;

		if (mUriString.startsWith(pre1)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + mUriString.substring(pre1.length());
		} else if (mUriString.startsWith(pre2)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + mUriString.substring(pre2.length());
		}
		return filePath;
	}

	private String getAbsoluteImagePath(Activity context, Uri uri) {
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		if (uri == null) {
			System.out.println("uri is null");
		}
		if (context == null) {
			System.out.println("context is null");
		}
		// managedQuery ties the cursor to the activity's lifecycle; the path comes from the DATA
		// column of the first row, and the method returns "" when there is no row.
		Cursor cursor = context.managedQuery(uri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		return imagePath;
	}
	// 裁剪指定uri的图片，拍照和相册选图都会调用
	private void startActionCrop(Uri data) {
		// Asks the system crop screen for a square (aspectX equals aspectY) 600 by 600 image
		// written to the URI from getCropTempUri; the result comes back as RESULT_CROP_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");// 设置数据源
		intent.putExtra("output", getCropTempUri(data));
		intent.putExtra("crop", "true");// 设置要裁剪
		intent.putExtra("aspectX", 6);// 裁剪框比例
		intent.putExtra("aspectY", 6);
		intent.putExtra("outputX", 600);// 输出图片大小
		intent.putExtra("outputY", 600);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, RESULT_CROP_CODE);
	}

	InputMethodManager manager;

	// 点击空白处隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The user id, turned into a decimal string (e.g. 42 becomes "42"), serves as both chat
	 * account name and password. The resource strings are read on the UI thread before the worker
	 * starts. The blocking createAccountOnServer call runs on a new thread, and every outcome is
	 * posted back with runOnUiThread.
	 */
	private void Em_register() {
		final String networkAnomalies = getResources().getString(R.string.network_anomalies);
		final String unauthorized = getResources().getString(R.string.registration_failed_without_permission);
		final String registrationFailed = getResources().getString(R.string.Registration_failed);
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(Constants.getUser().getId()+"",
							Constants.getUser().getId()+"");
					runOnUiThread(new Runnable() {
						public void run() {
							if (!AccountSetActivity.this.isFinishing()) {
								// The name is stored only while the activity is not finishing, but
								// login still runs in either case.
								BaseApplication.getInstance().setUserName(Constants.getUser().getId()+"");
							}
							Toast.makeText(getApplicationContext(), "注册成功",
									Toast.LENGTH_SHORT).show();
							login();
						}
					});
				} catch (final EaseMobException e) {

					runOnUiThread(new Runnable() {
						public void run() {
							// 注册失败
							int errorCode = e.getErrorCode();
							// Code -1015 (marked in the code as an existing user) goes straight to
							// login. Codes -1001 and -1021 show the network_anomalies and
							// registration_failed_without_permission strings. Any other code shows
							// Registration_failed followed by the exception message.
							if (errorCode == -1001) {
								dialog1.dismiss();
								Toast.makeText(getApplicationContext(),
										networkAnomalies, Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1015) {
								// 用户已存在，直接登录
								login();
							} else if (errorCode == -1021) {
								dialog1.dismiss();
								Toast.makeText(getApplicationContext(),
										unauthorized, Toast.LENGTH_SHORT).show();
							} else {
								dialog1.dismiss();
								Toast.makeText(getApplicationContext(),
										registrationFailed + e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Logs into the chat SDK with the same id-derived name and password. On success it saves them
	 * in the application and the id in preferences, sets the chat nickname to the user's name, and
	 * opens the main screen with the extra "Activity" set to "AccountSetActivity". It then
	 * finishes, so back does not return here.
	 */
	private void login() {
		//环信登陆
		EMChatManager.getInstance().login(Constants.getUser().getId()+"", Constants.getUser().getId()+"", new EMCallBack() {
			@Override
			public void onSuccess() {
				BaseApplication.getInstance().setUserName(Constants.getUser().getId()+"");
				BaseApplication.getInstance().setPassword(Constants.getUser().getId()+"");
				pfs.edit().putString("id", Constants.getUser().getId()+"").commit();
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(Constants.getUser().getName());
				// A failed nickname update is only logged; navigation to the main screen still
				// happens.
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				dialog1.dismiss();
				// 进入主页面
				Intent intent = new Intent(AccountSetActivity.this,
						IyaoMainActivity.class);
				intent.putExtra("Activity", "AccountSetActivity");
				startActivity(intent);
				AccountSetActivity.this.finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				// onError switches to the UI thread before dismissing the dialog and showing the
				// toast with the SDK's message.
				runOnUiThread(new Runnable() {
					public void run() {
						dialog1.dismiss();
						Toast.makeText(getApplicationContext(),
								getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		StatService.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
