/*
 * Lets the signed-in user edit their profile: nickname, age with birthday, job, blood type,
 * signature and an ordered, draggable list of image URLs. onCreate runs initViews and then
 * getLocalData, which fills the views from the user held in Constants. Each field row opens a
 * child activity, and onActivityResult copies that activity's returned value into the matching
 * view. An image goes from camera or gallery to a system crop and then to a Base64 upload, and the
 * server's URL is added to or replaces an entry in imgsList. Saving sends the visible values and
 * the image list, and on success returns result code 120 with isChanged set and finishes.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.adapter.DataImageAdapter;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.UserData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.MyLoginDialog;
import com.fenreto.iyao.util.StringUtils;
import com.fenreto.iyao.view.DragGridView;
import com.fenreto.iyao.view.EditImgsDialog;
import com.fenreto.iyao.view.MyDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import iyao.iyao.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改我的资料
 * 
 * @Description: 修改我的资料页面的activity
 * 
 */

// 需要上传 mDragGridView 的图片、nickName、profession 、blood 、selfstr 、

public class EditMyDataActivity extends BaseIyaoActivity implements
		View.OnClickListener {

	private LinearLayout profession, nickName, blood, selfStr, age;// 职业、昵称、血型、自我介绍、年龄
	private TextView edit_job, edit_blood, selfstrTv, nickNameTv, ageTv;// 职业文本、血型文本、自我介绍文本、昵称文本、年龄文本

	/**
	 * Logged-in user read once in initViews; supplies the initial view values, the id sent on save
	 * and the fallback profile image when the list is empty.
	 */
	private UserData userInfo;

	/**
	 * Starts equal to the stored birthday; replaced by the "birthDay" extra when the age screen
	 * returns result code 50, and sent as "birth" on save.
	 */
	private String changeBirthday;// 生日
	/**
	 * Passed to the age screen as "birthday"; results never update it, so that screen always gets
	 * the stored value.
	 */
	private String oldBirthday;// 从本地取出初始的生日

	private DragGridView mDragGridView;// 自定义拖动的GridView

	/**
	 * Image URLs in display order, shared by the adapter, drag listener, dialogs and upload
	 * callback; the same instance is handed to each adapter, so edits show after a notify or
	 * rebuild.
	 */
	private List<String> imgsList;// 头像列表

	private final String TAG = "iyao";
	private MyDialog dialog;

	private ImageView add_image;
	/**
	 * First set to the camera capture file, then overwritten by getCropTempUri with the crop
	 * output path, which addNew reads after the crop returns.
	 */
	private String mImagePath;
	private DataImageAdapter mAdapter;

	private String src = "";
	/**
	 * The three request codes chain: a capture or gallery result starts a crop, and a crop result
	 * starts the upload.
	 */
	private static final int RESULT_CAPTURE_CODE = 400;
	private static final int RESULT_CROP_CODE = 300;
	private static final int RESULT_IMAGE_CODE = 500;
	private EditImgsDialog editImgsDialog;

	/**
	 * Grid index whose image the next upload replaces, or -1 to append.
	 */
	private int editPos = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before getLocalData, because it creates imgsList and mAdapter and
		// reads userInfo, all of which getLocalData dereferences.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editdata);

		initViews();
		getLocalData();
	}

	private void getLocalData() {
		Gson gson = new Gson();
		// Cleared first so that calling this again does not duplicate entries; a null Gson result
		// leaves the list empty.
		imgsList.clear();
		List<String> imgstrs = gson.fromJson(userInfo.getImageList(),
				new TypeToken<List<String>>() {
				}.getType());
		if (imgstrs != null) {
			imgsList.addAll(imgstrs);
		}
		mAdapter.notifyDataSetChanged();

		// Moves the dragged item from `from` to `to` by adjacent swaps. For example, with
		// [A,B,C,D] and a move from 0 to 2, the swaps give [B,A,C,D] and then [B,C,A,D]. Indexes
		// outside the list are ignored.
		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				if (from < imgsList.size() && from >= 0 && to >= 0
						&& to < imgsList.size()) {
					String temp = imgsList.get(from);
					if (from < to) {
						for (int i = from; i < to; i++) {
							Collections.swap(imgsList, i, i + 1);
						}
					} else if (from > to) {
						for (int i = from; i > to; i--) {
							Collections.swap(imgsList, i, i - 1);
						}
					}
					imgsList.set(to, temp);
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap below the list size edits that image; a tap at exactly the list size is
				// the add tile, which works only while there are fewer than 8 images. For example,
				// with 3 images, tapping 3 opens the add dialog.
				if (position < imgsList.size()) {
					// 删除或更换图片
					showEditImgsDialog(position);
				} else if (imgsList.size() < 8 && position == imgsList.size()) {
					// 增加新图片，弹出选择相机或相册
					showUpImgDialog();
				}
			}
		});

		nickNameTv.setText(userInfo.getName());// 昵称

		// Both birthday fields start from the stored value, so saving without visiting the age
		// screen resends it unchanged.
		oldBirthday = userInfo.getBirth();
		changeBirthday = userInfo.getBirth();
		if (oldBirthday != null && !oldBirthday.equals("")) {
			Integer.parseInt(oldBirthday.substring(5, 7));
			Integer.parseInt(oldBirthday.substring(8, 10));
		}
		ageTv.setText(userInfo.getAge());

		edit_job.setText(userInfo.getJob());
		edit_blood.setText(userInfo.getBloodType());
		selfstrTv.setText(userInfo.getSign());
	}

	/**
	 * The title views, title_right_button and baseLay come from the base activity; a single
	 * onClick handles the field rows and the save button.
	 */
	private void initViews() {
		profession = (LinearLayout) findViewById(R.id.profession);// 个人职业
		blood = (LinearLayout) findViewById(R.id.blood);// 血型
		edit_blood = (TextView) findViewById(R.id.edit_bloodtype);
		edit_job = (TextView) findViewById(R.id.edit_job);
		age = (LinearLayout) findViewById(R.id.edit_age);// 年龄
		ageTv = (TextView) findViewById(R.id.edit_showage);
		nickName = (LinearLayout) findViewById(R.id.edit_nickname);// 昵称
		nickNameTv = (TextView) findViewById(R.id.nicktv);// nickName
		selfstrTv = (TextView) findViewById(R.id.edit_sign);// 个性签名

		selfStr = (LinearLayout) findViewById(R.id.edit_selfStr);// 个性签名

		selfStr.setOnClickListener(this);

		age.setOnClickListener(this);
		nickName.setOnClickListener(this);
		profession.setOnClickListener(this);
		blood.setOnClickListener(this);
		title_right_button.setOnClickListener(this);

		// mAdapter 头像适配器

		imgsList = new ArrayList<String>();
		mDragGridView = (DragGridView) findViewById(R.id.edit_DragGridView);
		mAdapter = new DataImageAdapter(getApplicationContext(), this, imgsList);
		mDragGridView.setAdapter(mAdapter);

		userInfo = Constants.getUser();
		title_text.setText("编辑资料");
		title_right_button.setText("保存");
		title_left.setText("取消");
		baseLay.setBackground(this.getResources().getDrawable(R.drawable.base_bg1));
	}

	@Override
	public void onClick(View v) {

		// Every child screen is started with request code 111, so onActivityResult tells them
		// apart by result code rather than by request code.
		switch (v.getId()) {
		case R.id.edit_nickname:// 进入更改昵称页面
			Intent nintent = new Intent(this, EditNickNameActivity.class);
			Bundle nickbundle = new Bundle();
			// The nickname row and the signature row open the same screen, with type 1 and type 2;
			// "content" preloads the current text.
			nickbundle.putInt("type", 1);
			nickbundle.putCharSequence("tip", "使用真实名称让别人更快找到和联系你");
			nickbundle.putCharSequence("content", nickNameTv.getText());

			nintent.putExtras(nickbundle);

			startActivityForResult(nintent, 111);
			break;

		case R.id.edit_age:// 进入更改年龄页面
			Intent aintent = new Intent(this, EditAgeOrConstellationActivity.class);
			Bundle ageBundle = new Bundle();
			ageBundle.putCharSequence("showAge", ageTv.getText());
			ageBundle.putCharSequence("title", "年龄");
			ageBundle.putCharSequence("birthday", oldBirthday);
			aintent.putExtras(ageBundle);

			startActivityForResult(aintent, 111);
			break;

		case R.id.profession:// 进入更改个人职业页面
			Intent intent = new Intent(this, IyaoChangeProfessionActivity.class);

			// 直接跳转activity
			startActivityForResult(intent, 111);
			break;

		case R.id.blood:// 进入血型页面

			/* 直接跳转到血型设置界面 */
			Intent bloodIntent = new Intent(this, IyaoChangeBloodActivity.class);
			startActivityForResult(bloodIntent, 111);
			break;

		case R.id.edit_selfStr:// 进入个人介绍页面
			Intent sintent = new Intent(this, EditNickNameActivity.class);
			Bundle selfbundle = new Bundle();
			selfbundle.putInt("type", 2);
			selfbundle.putCharSequence("tip", "言简意赅的表达自己");
			selfbundle.putCharSequence("content", selfstrTv.getText());

			sintent.putExtras(selfbundle);

			startActivityForResult(sintent, 111);
			break;

		// 取消按钮
		case R.id.return_back:

			finish();

			break;

		// 保存按钮
		case R.id.title_right_button:

			savaChangedInfo();// 提交到服务器

			break;

		}
	}

	/**
	 * Sends the current text of each view, not the stored user values, so unchanged fields are
	 * resent as shown.
	 */
	private void savaChangedInfo() {
		RequestParams params = new RequestParams();
		params.put("id", userInfo.getId());
		Log.v("name", nickNameTv.getText().toString());
		params.put("name", nickNameTv.getText());// nickName
		params.put("age", ageTv.getText());
		params.put("birth", changeBirthday);
		params.put("Job", edit_job.getText());
		params.put("bloodType", edit_blood.getText());// 血型
		params.put("sign", selfstrTv.getText());// 自我介绍(个性签名)
		// Builds a JSON array by hand. For example, [a, b] first becomes ["a","b",], and then the
		// trailing comma is cut. An empty list has no comma, so the result is [].
		String imgsListUrls = "[";
		for (int i = 0; i < imgsList.size(); i++) {
			imgsListUrls += "\"" + imgsList.get(i) + "\",";
		}
		if (imgsListUrls.lastIndexOf(',') != -1) {
			imgsListUrls = imgsListUrls.substring(0, imgsListUrls.lastIndexOf(','));
		}
		imgsListUrls += "]";
		Log.v("imgsListUrls", imgsListUrls);
		params.put("ImageList", imgsListUrls);
		// Reads index 0 as the profile image; a profile without images keeps its current one.
		params.put("profile_image_url", imgsList.isEmpty() ? userInfo.getProfile_image_url()
				: imgsList.get(0));
		Log.v("params", params.toString());
		HttpUtil.get("http://203.0.113.10:97/IYaoWebServer-0.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=UpdateUserInfo",
				params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Only state 1 counts as saved; any other state, or a body that is not
							// JSON, shows the failure toast and keeps the screen open.
							if (jsonObject.getInt("state") == 1) {
								Toast.makeText(getApplicationContext(), "保存成功！",
										Toast.LENGTH_SHORT).show();

								// 提示数据有变化，需要更新
								Intent data = new Intent();
								// Result code 120 with isChanged=true signals the caller that the
								// profile changed.
								data.putExtra("isChanged", true);setResult(120, data);
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "保存失败，请稍后重试！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "保存失败，请稍后重试！",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(getApplicationContext(), "请求异常请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 职业 , 血型, 昵称,个性签名
		if (100 == resultCode) {

			String profession = data.getStringExtra("profession");

			edit_job.setText(profession);

		} else if (20 == resultCode) {
			edit_blood.setText(data.getStringExtra("blood"));
		} else if (30 == resultCode) {

			nickNameTv.setText(data.getStringExtra("NickNameOrSelfStr"));

		} else if (40 == resultCode) {
			selfstrTv.setText(data.getStringExtra("NickNameOrSelfStr"));
		} else if (50 == resultCode) {
			// 年龄
			if (data.getStringExtra("age").length() == 3) {
				ageTv.setText(data.getStringExtra("age").substring(0, 2));

			} else if (data.getStringExtra("age").length() == 2) {
				ageTv.setText(data.getStringExtra("age").substring(0, 1));
			}
			changeBirthday = data.getStringExtra("birthDay");
		}
		// Cancelled image steps are skipped. The crop step reads mImagePath, which by then holds
		// the crop output path set in getCropTempUri.
		if (resultCode == RESULT_OK) {
			// 图片
			if (RESULT_CAPTURE_CODE == requestCode) {
				// The camera wrote to the file named by mImagePath when the dialog was opened.
				startActionCrop(Uri.fromFile(new File(mImagePath)));
			} else if (RESULT_IMAGE_CODE == requestCode) {
				startActionCrop(data.getData());
			} else if (RESULT_CROP_CODE == requestCode) {
				try {
					// Upload errors thrown here are only printed; the list is left as it was.
					addNew(mImagePath, editPos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 编辑头像弹窗<br>
	 * 
	 * @param position
	 */
	private void showEditImgsDialog(int position) {
		// Also sets editPos, so a later upload replaces this slot, and prepares a camera file
		// named by the current time to the second.
		add_image = (ImageView) mDragGridView.getChildAt(position).findViewById(
				R.id.item_image);

		editPos = position;
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		mImagePath = Constants.Path.ImageCameraDir + timeStamp + ".jpg";
		final File tmpCameraFile = new File(mImagePath);
		editImgsDialog = new EditImgsDialog(this, R.style.myDialogTheme,
				new EditImgsDialog.EditImgsDialoglistener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						// The camera and album intents both carry the same output file; the later
						// crop step chooses its own output path.
						case R.id.editimgs_camera:
							startActivityForResult(
									new Intent("android.media.action.IMAGE_CAPTURE")
											.putExtra(
													"output",
													Uri.fromFile(tmpCameraFile)),
									RESULT_CAPTURE_CODE);
							break;
						case R.id.editimgs_album:
							startActivityForResult(
									new Intent(Intent.ACTION_GET_CONTENT)
											.setType("image/*").putExtra(
													"output",
													Uri.fromFile(tmpCameraFile)),
									RESULT_IMAGE_CODE);
							break;
						case R.id.editimgs_delete:
							// The only remaining image cannot be deleted: it is the profile image
							// that saving reads at index 0.
							if (imgsList.size() == 1 && position == 0) {
								Toast.makeText(getApplicationContext(),
										"留个头像吧~", Toast.LENGTH_SHORT).show();
								break;
							}
							// Removing shifts the later items down, so deleting index 0 makes the
							// next image the profile image.
							imgsList.remove(position);
							mAdapter.notifyDataSetChanged();
							break;
						case R.id.editimgs_cancel:
							editImgsDialog.dismiss();
							break;
						}
						// The dialog closes after every button, including delete.
						editImgsDialog.dismiss();

					}
				});
		editImgsDialog.showDialog(0, 0);
	}

	private void showUpImgDialog() {
		// The grid child at index size is the add tile; editPos -1 makes the upload append.
		add_image = (ImageView) mDragGridView.getChildAt(imgsList.size())
				.findViewById(R.id.item_image);
		editPos = -1; // 添加时 标记为-1

		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		mImagePath = Constants.Path.ImageCameraDir + timeStamp + ".jpg";

		final File tmpCameraFile = new File(mImagePath);
		dialog = new MyDialog(this, R.style.myDialogTheme,
				R.layout.iyao_addimage_dialog2, new MyDialog.MyDialoglistener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.pai_zhao:
							startActivityForResult(
									new Intent("android.media.action.IMAGE_CAPTURE")
											.putExtra(
													"output",
													Uri.fromFile(tmpCameraFile)),
									RESULT_CAPTURE_CODE);

							dialog.dismiss();

							break;
						case R.id.wen_jian:
							System.out.println("相册");
							// 选择本地图片 相册
							startActivityForResult(
									new Intent(Intent.ACTION_GET_CONTENT)
											.setType("image/*").putExtra(
													"output",
													Uri.fromFile(tmpCameraFile)),
									RESULT_IMAGE_CODE);
							dialog.dismiss();
							break;
						case R.id.textview_cancel:
							System.out.println("取消");
							dialog.dismiss();
							break;
						}
					}
				});
		dialog.showDialog(0, 0);
	}

	/**
	 * 上传裁剪后的图片，成功后添加到列表或替换指定位置
	 */
	private void addNew(String sdPath, final int position) throws Exception {
		// Shows a progress dialog, decodes the file, re-encodes it as JPEG at quality 100, sends
		// it Base64-encoded, and on success stores the returned "src" URL at position, or appends
		// it when position is -1.
		final MyLoginDialog dialog = new MyLoginDialog(this, R.style.myDialogTheme,
				"上传中...");
		dialog.show();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// decodeFile returns null when the file is missing or unreadable: nothing to upload.
		final Bitmap bm = BitmapFactory.decodeFile(sdPath);
		if (bm == null) {
			dialog.dismiss();
			Toast.makeText(getApplicationContext(), "图片读取失败，请重新选择",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Whatever format the cropped file had, the uploaded bytes are JPEG.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Base64.DEFAULT inserts line breaks into the encoded text.
		String photodata = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

		RequestParams params = new RequestParams();
		params.put("userID", "");
		params.put("filename", "头像.jpg");
		params.put("basr64str", photodata);

		CommonUtils.LD(TAG, params.toString());

		HttpUtil.post("http://203.0.113.10:97/IYaoWebServer-1.ashx?EntryKey=ENTRY_KEY&EntrySecret=ENTRY_SECRET&req=UpLoadFile",
				params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dialog.dismiss();
						Toast toast = Toast.makeText(EditMyDataActivity.this,
								"请求异常请稍后再试", Toast.LENGTH_SHORT);
						toast.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dialog.dismiss();
						// The bitmap is no longer needed once the server has answered.
						bm.recycle();

						try {
							String object = new String(responseBody);
							CommonUtils.LD(TAG, object);
							JSONObject jsonObject = new JSONObject(object);
							// A response without "src" throws JSONException; the catch below
							// leaves the list unchanged.
							src = jsonObject.getString("src");

							if (position == -1) {
								imgsList.add(src);
							} else {
								imgsList.set(position, src);
							}

							// 头像个数改变或者 位置改变
							mDragGridView.setAdapter(null);
							mAdapter = new DataImageAdapter(
									getApplicationContext(), EditMyDataActivity.this,
									imgsList);
							mDragGridView.setAdapter(mAdapter);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void startActionCrop(Uri data) {
		// Asks the system crop activity for a square crop (6:6) scaled to 600 by 600 pixels and
		// written to the file from getCropTempUri; the result returns with RESULT_CROP_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("output", getCropTempUri(data));
		intent.putExtra("crop", "true");
		// 限制输出区域比例
		intent.putExtra("aspectX", 6);
		intent.putExtra("aspectY", 6);
		// 限制输出图片大小
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);

		intent.putExtra("scale", true);// 黑边
		intent.putExtra("scaleUpIfNeeded", true);// 黑边
		startActivityForResult(intent, RESULT_CROP_CODE);// 设置返回码
	}

	/**
	 * 裁剪后图片的存放路径
	 * 
	 * @param uri
	 * @return
	 */
	private Uri getCropTempUri(Uri uri) {
		// Besides returning the output URI, it sets mImagePath to the crop file path that addNew
		// later uploads. Without mounted external storage it shows a toast and returns null.
		String cropFileName;
		Uri result;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(Constants.Path.ImageCameraDir);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			// Uses the source file's extension. For example, a source ending in ".png" gives
			// "crop_bg_<timestamp>.png", and an empty path falls back to "jpg".
			String thePath = getAbsolutePathFromNoStandardUri(uri);
			if (StringUtils.isEmpty(thePath)) {
				thePath = getAbsoluteImagePath(EditMyDataActivity.this, uri);
			}
			String ext = getFileFormat(thePath);
			ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
			cropFileName = "crop_bg_" + timeStamp + "." + ext;
			mImagePath = Constants.Path.ImageCameraDir + cropFileName;
			File protraitFile = new File(mImagePath);
			result = Uri.fromFile(protraitFile);
		} else {
			CommonUtils.showToast(EditMyDataActivity.this, "无法保存上传的图片，请检查SD卡是否挂载");
			result = null;
		}
		return result;
	}

	private String getAbsoluteImagePath(Activity context, Uri uri) {
		// Queries the content provider for the "_data" column and returns the first row's value,
		// or "" when the cursor is null or empty.
		String imagePath = "";
		String[] proj = { "_data" };
		if (uri == null) {
			System.out.println("uri is null");
		}
		if (context == null) {
			System.out.println("context is null");
		}
		Cursor cursor = context.managedQuery(uri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow("_data");
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		return imagePath;
	}

	/**
	 * 通过uri获取文件的绝对路径
	 * 
	 * @param mUri
	 * @return
	 */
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

	/**
	 * 获取文件名后缀
	 * 
	 * @param fileName
	 * @return
	 */
	private String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName))
			return "";

		// With no dot, lastIndexOf gives -1, so the whole name is returned: "a.png" gives "png",
		// and "name" gives "name".
		int point = fileName.lastIndexOf('.');
		return fileName.substring(point + 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume is reported to both analytics SDKs and paired with the pause calls in
		// onPause.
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
