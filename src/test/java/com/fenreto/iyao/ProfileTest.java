/*
 * Signs in through the real login screen and walks the profile screens under Robolectric, with the
 * server's records and fixed replies shaping what each screen loads and saves. Screens are chained
 * by hand: open() takes the intent the previous screen started, builds that screen and stores the
 * intent in request, and back() hands a finished screen's result to its parent with that request.
 * Every open() overwrites request, so openEditor() copies it into myRequest and editRequest and
 * keeps main and my for tests that return to those screens. Native graphics mode lets jpeg()
 * encode real bitmap files for the album, camera and crop steps.
 */
package com.fenreto.iyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.fenreto.iyao.activity.ChatActivity;
import com.fenreto.iyao.activity.EditAgeOrConstellationActivity;
import com.fenreto.iyao.activity.EditMyDataActivity;
import com.fenreto.iyao.activity.EditNickNameActivity;
import com.fenreto.iyao.activity.ImagePagerActivity;
import com.fenreto.iyao.activity.IyaoChangeBloodActivity;
import com.fenreto.iyao.activity.IyaoChangeProfessionActivity;
import com.fenreto.iyao.activity.IyaoMainActivity;
import com.fenreto.iyao.activity.IyaoResonatesHistoryActivity;
import com.fenreto.iyao.activity.LoginActivity;
import com.fenreto.iyao.activity.MyDataActivity;
import com.fenreto.iyao.activity.OtherDataActivity;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.util.WheelViewUtil;
import com.fenreto.iyao.view.DragGridView;
import com.fenreto.iyao.view.WheelView;
import com.google.gson.Gson;

import iyao.iyao.R;
import server.WebServer;

/** Profiles: mine, editing it, and other users'. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {
	/**
	 * These are paths relative to the server, and the photo viewer's URLs are checked to end with
	 * them.
	 */
	static final String[] PHOTOS = { "img/ff0000.png", "img/00ff00.png", "img/0000ff.png" };
	/** The intent open() followed last; the screens openEditor() went through, and their requests. */
	Intent request, myRequest, editRequest;
	IyaoMainActivity main;
	MyDataActivity my;

	/** A user of the server with a filled profile. */
	long addUser(String phone, String name, String gender, String... photos) {
		// Fields are set under the server's lock because its thread reads the same records. The
		// screens show the age from age and the star sign from birth's month and day, so 26 and
		// 白羊座 here. The birthday editor's year wheel starts at the current year minus 26, not
		// 1999. Score 150 shows as LV2. ImageList holds the photos as a JSON array, and at least
		// one photo is needed for profile_image_url.
		long id = server.addUser(phone, "123456", name, gender);
		synchronized (server) {
			WebServer.User u = server.users.get(id);
			u.age = "26";
			u.birth = "1999-03-25T00:00:00";
			u.Job = "IT";
			u.bloodType = "阳光型";
			u.sign = "今天也要开心";
			u.aiyaID = "800123";
			u.score = 150;
			u.ImageList = new Gson().toJson(photos);
			u.profile_image_url = photos[0];
		}
		return id;
	}

	/** Signs in on the login screen and returns the main screen it opens. */
	IyaoMainActivity login(String phone) {
		// Clears the static VIP info, so other users' profiles show as they would to a non-VIP
		// user unless a test sets it.
		Constants.setVipInfo(null);
		final LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.loginNameEt)).setText(phone);
		((EditText) login.findViewById(R.id.loginPassEt)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		// peekNextStartedActivity leaves the intent in place for open() to take.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return open(login, IyaoMainActivity.class);
	}

	/** Starts what from started last, which must be cls. */
	<T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent, so a second open() from the same screen
		// needs a new start.
		request = shadowOf(from).getNextStartedActivity();
		assertNotNull(request);
		assertEquals(cls.getName(), request.getComponent().getClassName());
		return start(cls, request);
	}

	/** The finished child's result reaches the parent that started it with the request. */
	static void back(Activity child, Activity parent, Intent request) {
		// The child must have finished. Its result reaches the parent's onActivityResult paired
		// with the original request, and idling then runs what the parent posts in response.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int resId(ImageView v) {
		// Returns the resource id the drawable was made from, which tells the active page dot from
		// the others.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The page of the pager that shows position (pages lie side by side). */
	static View page(ViewPager pager, int position) {
		// Passing time lets the pager lay out. Page n sits at left n × width, so position 2 of a
		// 720 px pager is at 1440. Only pages the pager has created can be found.
		pass(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	/**
	 * myRequest and editRequest keep the requests that later open() calls would overwrite, for
	 * returning to my and main.
	 */
	EditMyDataActivity openEditor(String phone) {
		main = login(phone);
		my = openMyProfile(main);
		myRequest = request;
		my.findViewById(R.id.edit_data).performClick();
		EditMyDataActivity edit = open(my, EditMyDataActivity.class);
		editRequest = request;
		pass(100);
		return edit;
	}

	static String sel(WheelView wheel) {
		return ((TextView) wheel.getSelectedView()).getText().toString();
	}

	MyDataActivity openMyProfile(IyaoMainActivity main) {
		((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(4).performClick();
		idle();
		main.findViewById(R.id.my_information).performClick();
		return open(main, MyDataActivity.class);
	}

	@Test
	public void myProfileShowsMyDataAndOpensPhotos() {
		long id = addUser("13800000001", "小红", "f", PHOTOS);
		MyDataActivity my = openMyProfile(login("13800000001"));
		assertEquals("小红", text(my, R.id.name));
		// Age and star sign come from the profile that addUser filled.
		assertEquals("26", text(my, R.id.data_sexAndAge));
		assertEquals("白羊座", text(my, R.id.data_constellation));
		assertEquals("800123", text(my, R.id.data_aiId));
		assertEquals("IT", text(my, R.id.data_job));
		assertEquals("阳光型", text(my, R.id.data_bloodtype));
		assertEquals("今天也要开心", text(my, R.id.data_sign));
		assertEquals("LV2", text(my, R.id.data_grade));
		// score 150 of level 2 (100..300): a quarter of the bar
		assertEquals(3f, ((LinearLayout.LayoutParams) my.findViewById(R.id.data_grade_scale).getLayoutParams()).weight, 0.01);
		LinearLayout dots = (LinearLayout) my.findViewById(R.id.mydata_navLayout);
		// There is one dot per photo, and the first dot shows the active icon while page 0 is
		// current.
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.login_bg_icon2, resId((ImageView) dots.getChildAt(0)));

		ViewPager photos = (ViewPager) my.findViewById(R.id.photo_vp);
		photos.setCurrentItem(1);
		idle();
		// After moving to page 1, the active icon moves to dot 1.
		assertEquals(R.drawable.login_bg_icon1, resId((ImageView) dots.getChildAt(0)));
		assertEquals(R.drawable.login_bg_icon2, resId((ImageView) dots.getChildAt(1)));
		// Tapping a page opens the viewer with all three URLs. Its indicator counts from 1, so
		// page index 1 reads 2/3.
		page(photos, 1).performClick();
		ImagePagerActivity viewer = open(my, ImagePagerActivity.class);
		assertEquals(3, request.getStringArrayExtra("image_urls").length);
		assertTrue(request.getStringArrayExtra("image_urls")[1].endsWith(PHOTOS[1]));
		assertEquals("2/3", text(viewer, R.id.indicator));

		// the photos are gone when the profile reloads: none are shown, and it saves without any
		synchronized (server) {
			server.users.get(id).ImageList = null;
		}
		// The first save is answered by this fixed reply, so the server record stays untouched.
		// The override is removed at the end of the first pass, so the second save reaches the
		// server's handler, which stores an empty array.
		server.replies.put("UpdateUserInfo", "{\"state\":1}");
		for (int i = 0; i < 2; i++) {
			my.findViewById(R.id.edit_data).performClick();
			final EditMyDataActivity edit = open(my, EditMyDataActivity.class);
			Intent editRequest = request;
			edit.title_right_button.performClick();
			waitUntil(() -> edit.isFinishing());
			back(edit, my, editRequest);
			// Reloading the profile with no photos removes every dot and empties the pager.
			waitUntil(() -> dots.getChildCount() == 0);
			photos.setCurrentItem(0);
			assertEquals(0, photos.getAdapter().getCount());
			server.replies.remove("UpdateUserInfo");
		}
		assertEquals("[]", server.users.get(id).ImageList);
	}

	/** A view under root with exactly this text. */
	static TextView withText(View root, String text) {
		// Searches depth first in child order and returns the first match, or null when there is
		// none.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Writes a small JPEG where a camera, album or crop app would put it. */
	static File jpeg(String path, int color) throws Exception {
		File f = new File(path);
		// Parent directories are made first, since the paths taken from the app's intents may not
		// exist yet.
		f.getParentFile().mkdirs();
		// Writes a 60×60 square of one colour as a JPEG at quality 90.
		Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f;
	}

	/** Drags a wheel by whole rows (down: earlier rows), slowly, so it stops there. */
	static void dragWheel(View wheel, int rows) {
		// The first move goes one pixel past the touch slop so the wheel starts scrolling, and the
		// second moves by rows times 45 dp. The finger lifts 1800 ms after the last move, so the
		// speed is too low to fling. For rows = 1 the finger ends 45 dp plus the slop plus one
		// pixel below the centre.
		int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
		float y = wheel.getHeight() / 2f, x = wheel.getWidth() / 2f;
		float y1 = y + (rows > 0 ? slop + 1 : -slop - 1);
		float y2 = y1 + rows * WheelViewUtil.dipToPx(wheel.getContext(), 45);
		touch(wheel, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(wheel, MotionEvent.ACTION_MOVE, x, y1, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, x, y2, 200);
		touch(wheel, MotionEvent.ACTION_UP, x, y2, 2000);
		idle();
	}

	static void touch(View v, int action, float x, float y, long time) {
		// All events share down time 0. Each event came from the pool, so it is recycled after
		// dispatch.
		MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The grid cell at position: its centre. */
	static float[] centre(GridView grid, int position) {
		// The child index is taken relative to the first visible position.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		return new float[] { (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f };
	}

	static void tapCell(GridView grid, int position) {
		// Both the child index and the item id are taken as position, so this holds only while the
		// grid is not scrolled.
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	static void tapInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	@Test
	public void editMyProfileFieldsAndSave() {
		long id = addUser("13800000001", "小红", "f", PHOTOS);
		final EditMyDataActivity edit = openEditor("13800000001");
		assertEquals("小红", text(edit, R.id.nicktv));

		// An emptied nickname is refused with a toast and the screen stays open; a new name is
		// then returned to the editor.
		edit.findViewById(R.id.edit_nickname).performClick();
		EditNickNameActivity name = open(edit, EditNickNameActivity.class);
		assertEquals("小红", text(name, R.id.edit_nickorselfstr));
		name.findViewById(R.id.edit_nsclr).performClick();
		name.findViewById(R.id.return_back).performClick();
		assertEquals("昵称不能为空！", toast());
		assertFalse(name.isFinishing());
		((EditText) name.findViewById(R.id.edit_nickorselfstr)).setText("小红帽");
		name.findViewById(R.id.return_back).performClick();
		back(name, edit, request);
		assertEquals("小红帽", text(edit, R.id.nicktv));

		// The same screen edits the signature, and its result lands in the signature field.
		edit.findViewById(R.id.edit_selfStr).performClick();
		EditNickNameActivity self = open(edit, EditNickNameActivity.class);
		((EditText) self.findViewById(R.id.edit_nickorselfstr)).setText("喜欢看书");
		self.findViewById(R.id.return_back).performClick();
		back(self, edit, request);
		assertEquals("喜欢看书", text(edit, R.id.edit_sign));

		edit.findViewById(R.id.edit_age).performClick();
		EditAgeOrConstellationActivity age = open(edit, EditAgeOrConstellationActivity.class);
		pass(100);
		WheelView months = (WheelView) age.findViewById(R.id.edit_wheel1);
		WheelView days = (WheelView) age.findViewById(R.id.edit_wheel2);
		WheelView years = (WheelView) age.findViewById(R.id.edit_wheel3);
		// The year wheel starts at the current year minus the stored age of 26, while month and
		// day come from birth.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("三月", sel(months));
		assertEquals("25", sel(days));
		assertEquals(String.valueOf(year - 26), sel(years));
		assertEquals("26岁", text(age, R.id.edit_acage));
		assertEquals("白羊座", text(age, R.id.edit_acconstell));
		// One row down on the years wheel is a year earlier, so age 27. One row up on the months
		// wheel is April, and April 25 is 金牛座.
		dragWheel(years, 1);
		dragWheel(months, -1);
		assertEquals("27岁", text(age, R.id.edit_acage));
		assertEquals("四月", sel(months));
		assertEquals("金牛座", text(age, R.id.edit_acconstell));
		age.findViewById(R.id.return_back).performClick();
		back(age, edit, request);
		assertEquals("27", text(edit, R.id.edit_showage));

		edit.findViewById(R.id.profession).performClick();
		IyaoChangeProfessionActivity job = open(edit, IyaoChangeProfessionActivity.class);
		pass(100);
		((View) withText(job.findViewById(R.id.listview), "金融/银行/投资/保险").getParent()).performClick();
		// Picking a row finishes the screen by itself, so no return click is needed.
		back(job, edit, request);
		assertEquals("金融/银行/投资/保险", text(edit, R.id.edit_job));

		edit.findViewById(R.id.blood).performClick();
		IyaoChangeBloodActivity type = open(edit, IyaoChangeBloodActivity.class);
		pass(100);
		((View) withText(type.findViewById(R.id.listview), "温暖型").getParent()).performClick();
		back(type, edit, request);
		assertEquals("温暖型", text(edit, R.id.edit_bloodtype));

		// A reply that is not JSON makes the save fail with a toast and keeps the editor open.
		// With the override removed, the next save reaches the server's handler.
		server.replies.put("UpdateUserInfo", "<html>error</html>");
		edit.title_right_button.performClick();
		waitUntil(() -> "保存失败，请稍后重试！".equals(toast()));
		server.replies.remove("UpdateUserInfo");
		edit.title_right_button.performClick();
		waitUntil(() -> edit.isFinishing());
		assertEquals("保存成功！", toast());
		// The editor's result reloads my profile, which then shows every edited field.
		back(edit, my, editRequest);
		waitUntil(() -> "小红帽".equals(text(my, R.id.name)));
		assertEquals("27", text(my, R.id.data_sexAndAge));
		assertEquals("金牛座", text(my, R.id.data_constellation));
		assertEquals("金融/银行/投资/保险", text(my, R.id.data_job));
		assertEquals("温暖型", text(my, R.id.data_bloodtype));
		assertEquals("喜欢看书", text(my, R.id.data_sign));
		// The server stores the birthday the wheels chose: the current year minus 27, April 25.
		assertEquals((year - 27) + "-04-25T00:00:00", server.users.get(id).birth);

		// Leaving my profile updates the name on the main screen's tab.
		my.findViewById(R.id.back).performClick();
		back(my, main, myRequest);
		assertEquals("小红帽", text(main, R.id.my_name_tv));
	}

	@Test
	public void editPhotoWallAndSave() throws Exception {
		// External storage must look mounted, or the picked picture cannot be saved for upload.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		long id = addUser("13800000001", "小红", "f", PHOTOS[0], PHOTOS[1]);
		final EditMyDataActivity edit = openEditor("13800000001");
		final DragGridView grid = (DragGridView) edit.findViewById(R.id.edit_DragGridView);
		// The grid holds two photos plus one cell for adding.
		assertEquals(3, grid.getAdapter().getCount());

		// add from the album
		tapCell(grid, 2);
		// Tapping the add cell offers album or camera. The album's picture goes through the crop
		// and is uploaded, and the server's upload URL is inserted after the existing photos.
		pickFromAlbum(edit);
		crop(edit, Color.YELLOW);
		waitUntil(() -> grid.getAdapter().getCount() == 4);
		String u1 = server.url() + "upload/u1.jpg";
		assertEquals(u1, grid.getAdapter().getItem(2));

		// replace the first from the camera
		tapCell(grid, 0);
		tapInDialog(R.id.editimgs_camera);
		// The camera is asked to write to the output Uri. The test writes the picture there and
		// answers with no data, as a camera does.
		Intent camera = shadowOf(edit).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		jpeg(((Uri) camera.getParcelableExtra("output")).getPath(), Color.CYAN);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		crop(edit, Color.CYAN);
		final String u2 = server.url() + "upload/u2.jpg";
		// The cropped camera picture replaces the tapped first photo.
		waitUntil(() -> u2.equals(grid.getAdapter().getItem(0)));

		// delete the second
		tapCell(grid, 1);
		tapInDialog(R.id.editimgs_delete);
		// Deleting the second photo leaves u2, u1 and the add cell.
		pass(100);
		assertEquals(3, grid.getAdapter().getCount());

		// drag the first behind the second
		float[] from = centre(grid, 0), to = centre(grid, 1);
		// Holding the touch for 1000 ms of app time starts the drag. Moving to the second cell's
		// centre and lifting swaps the two, giving u1, u2.
		touch(grid, MotionEvent.ACTION_DOWN, from[0], from[1], SystemClock.uptimeMillis());
		pass(1000);
		touch(grid, MotionEvent.ACTION_MOVE, to[0], to[1], SystemClock.uptimeMillis());
		touch(grid, MotionEvent.ACTION_UP, to[0], to[1], SystemClock.uptimeMillis());
		pass(100);
		assertEquals(u1, grid.getAdapter().getItem(0));
		assertEquals(u2, grid.getAdapter().getItem(1));

		edit.title_right_button.performClick();
		waitUntil(() -> edit.isFinishing());
		back(edit, my, editRequest);
		// Saving sends the photos in the order shown, and the first one also becomes the profile
		// image.
		assertEquals("[\"" + u1 + "\",\"" + u2 + "\"]", server.users.get(id).ImageList);
		assertEquals(u1, server.users.get(id).profile_image_url);
		waitUntil(() -> ((LinearLayout) my.findViewById(R.id.mydata_navLayout)).getChildCount() == 2);
	}


	@Test
	public void editorKeepsANameAPhotoAndAsksForTheCard() throws Exception {
		addUser("13800000001", "小红", "f", PHOTOS[0]);
		EditMyDataActivity edit = openEditor("13800000001");
		DragGridView grid = (DragGridView) edit.findViewById(R.id.edit_DragGridView);
		// Deleting the only photo is refused with a toast.
		tapCell(grid, 0);
		tapInDialog(R.id.editimgs_delete);
		assertEquals("留个头像吧~", toast());
		assertEquals(2, grid.getAdapter().getCount());

		// With storage removed, the picked picture cannot be stored, and a toast says so.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tapCell(grid, 1);
		pickFromAlbum(edit);
		assertEquals("无法保存上传的图片，请检查SD卡是否挂载", toast());
		// The screen started one more activity. Answering it with an empty Intent gives the
		// read-failure toast and closes the photo dialog.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals("图片读取失败，请重新选择", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// an emptied name is refused, and leaving with the Back key keeps the old one
		edit.findViewById(R.id.edit_nickname).performClick();
		EditNickNameActivity name = open(edit, EditNickNameActivity.class);
		name.findViewById(R.id.edit_nsclr).performClick();
		name.findViewById(R.id.return_back).performClick();
		// After the refused return, the Back key leaves the screen and keeps the old name.
		name.onBackPressed();
		back(name, edit, request);
		assertEquals("小红", text(edit, R.id.nicktv));
	}

	@Test
	public void birthdayWheelsKnowTheLengthOfFebruary() throws Exception {
		long id = addUser("13800000001", "小红", "f", PHOTOS[0]);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		synchronized (server) {
			// The birthday falls on the 31st, and the age is set so the year wheel starts at 2000.
			server.users.get(id).birth = "2000-01-31T00:00:00";
			server.users.get(id).age = String.valueOf(year - 2000);
		}
		EditMyDataActivity edit = openEditor("13800000001");
		edit.findViewById(R.id.edit_age).performClick();
		EditAgeOrConstellationActivity age = open(edit, EditAgeOrConstellationActivity.class);
		pass(100);
		WheelView months = (WheelView) age.findViewById(R.id.edit_wheel1);
		WheelView days = (WheelView) age.findViewById(R.id.edit_wheel2);
		WheelView years = (WheelView) age.findViewById(R.id.edit_wheel3);
		// One row up on months gives February. In the leap year 2000 it has 29 days, so day 31 is
		// lowered to 29.
		dragWheel(months, -1);
		pass(100);
		assertEquals(29, days.getAdapter().getCount());
		assertEquals("29", sel(days));
		// One row up on years gives 2001, whose February has 28 days, so the day drops to 28,
		// which is 双鱼座.
		dragWheel(years, -1);
		pass(100);
		assertEquals("2001", sel(years));
		assertEquals(28, days.getAdapter().getCount());
		assertEquals("28", sel(days));
		assertEquals("双鱼座", text(age, R.id.edit_acconstell));
		age.findViewById(R.id.return_back).performClick();
		// The result carries the birthday with the month unpadded.
		assertEquals("2001-2-28T00:00:00", shadowOf(age).getResultIntent().getStringExtra("birthDay"));
	}

	@Test
	public void professionRowsKeepTheirLookWhenScrolled() {
		addUser("13800000001", "小红", "f", PHOTOS[0]);
		EditMyDataActivity edit = openEditor("13800000001");
		edit.findViewById(R.id.profession).performClick();
		IyaoChangeProfessionActivity job = open(edit, IyaoChangeProfessionActivity.class);
		ListView list = (ListView) job.findViewById(R.id.listview);
		pass(100);
		// Scrolling down 400 px and back makes the list rebuild rows from reused views, so any
		// look a row carried over from another position would show in the checks.
		for (int dy : new int[] { 100, 100, 100, 100, -100, -100, -100, -100 }) {
			list.scrollListBy(dy);
			pass(100);
		}
		assertEquals(0, list.getFirstVisiblePosition());
		int red = context().getResources().getColor(R.color.red_light);
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			TextView tips = (TextView) list.getChildAt(i).findViewById(R.id.tips);
			assertEquals("row " + position, View.VISIBLE, tips.getVisibility());
			assertEquals("row " + position, View.VISIBLE, list.getChildAt(i).findViewById(R.id.content).getVisibility());
			// Positions 2, 3, 4, 5 and 10 have a red tip background, and every other row must not.
			boolean redRow = position == 2 || position == 3 || position == 4 || position == 5 || position == 10;
			assertEquals("row " + position, redRow, ((ColorDrawable) tips.getBackground()).getColor() == red);
		}
	}

	/** The chat stand-in keeps its memory between tests: start with no contact and no block. */
	static void forget(long other) throws Exception {
		// Removes the other user from my contacts and from my block list in the chat manager.
		EMContactManager.getInstance().deleteContact(other + "");
		EMContactManager.getInstance().deleteUserFromBlackList(other + "");
	}

	/** The relation type the server keeps from a to b, null when none. */
	Integer relation(long a, long b) {
		// Scans under the server's lock and returns the type of the first record from a to b.
		synchronized (server) {
			for (WebServer.Relation r : server.relations) {
				if (r.userID == a && r.friendID == b) {
					return r.relationType;
				}
			}
		}
		return null;
	}

	/** Friends on both sides, as an accepted invitation leaves them. */
	void befriend(long me, long other) throws Exception {
		// The chat contact and two server records, type 1 in each direction, together make the
		// friendship that the profiles read.
		EMChatManager.getInstance().acceptInvitation(other + "");
		synchronized (server) {
			for (long[] pair : new long[][] { { me, other }, { other, me } }) {
				WebServer.Relation r = new WebServer.Relation();
				r.userID = pair[0];
				r.friendID = pair[1];
				r.relationType = 1;
				server.relations.add(r);
			}
		}
	}

	/** Taps the author of a card in the feed (the first tab): their profile opens. */
	OtherDataActivity openFromFeed(final IyaoMainActivity main, final String card) {
		// The wait covers the feed still loading. The card's text view is then climbed to the
		// first ancestor that holds a head view, which is its row.
		waitUntil(() -> withText(main.getWindow().getDecorView(), card) != null);
		View row = withText(main.getWindow().getDecorView(), card);
		while (row.findViewById(R.id.head) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.head).performClick();
		final OtherDataActivity profile = open(main, OtherDataActivity.class);
		// A non-empty name shows that the profile reply has been handled.
		waitUntil(() -> text(profile, R.id.name).length() > 0);
		return profile;
	}

	@Test
	public void otherProfileFromTheFeed() throws Exception {
		addUser("13800000001", "小红", "f", PHOTOS[0]);
		final long other = addUser("13800000002", "小明", "m", PHOTOS);
		synchronized (server) {
			WebServer.User u = server.users.get(other);
			// aiyaID is emptied so the wait below can see the server record gain one after the
			// profile opens.
			u.aiyaID = "";
			// 0.02 degrees of latitude from 0,0 is about 2.22 km, shown as 2.2km. A last login 181
			// minutes ago shows as 3 hours.
			u.Latitude = 0.02;
			u.LastLoginTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 181 * 60000));
		}
		server.addCard(other, "1", "周末一起爬山");
		Constants.Location.lat = 0;
		Constants.Location.lng = 0;
		IyaoMainActivity main = login("13800000001");
		forget(other);
		// Accepting the invitation makes the other user a chat contact, and the profile shows them
		// as a friend.
		EMChatManager.getInstance().acceptInvitation(other + "");

		// a friend sees all the photos
		OtherDataActivity friend = openFromFeed(main, "周末一起爬山");
		assertEquals("小明", text(friend, R.id.name));
		assertEquals("解除好友", text(friend, R.id.data_rel));
		final LinearLayout dots = (LinearLayout) friend.findViewById(R.id.otherdata_navLayout);
		waitUntil(() -> dots.getChildCount() == 3);
		ViewPager photos = (ViewPager) friend.findViewById(R.id.photo_vp);
		photos.setCurrentItem(2);
		// A friend can open any page, so page 2 opens the viewer at 3/3.
		page(photos, 2).performClick();
		ImagePagerActivity viewer = open(friend, ImagePagerActivity.class);
		assertEquals("3/3", text(viewer, R.id.indicator));

		// not a friend and not VIP: the first photo only
		EMContactManager.getInstance().deleteContact(other + "");
		OtherDataActivity stranger = openFromFeed(main, "周末一起爬山");
		assertEquals("加好友", text(stranger, R.id.data_rel));
		assertEquals("26", text(stranger, R.id.data_sexAndAge));
		assertEquals("白羊座", text(stranger, R.id.data_constellation));
		assertEquals("3小时前", text(stranger, R.id.data_lastLoginTime));
		assertEquals("2.2km", text(stranger, R.id.data_distance));
		waitUntil(() -> server.users.get(other).aiyaID.length() > 0);
		photos = (ViewPager) stranger.findViewById(R.id.photo_vp);
		// For a stranger, page 1 opens nothing and page 0 opens the viewer with a single URL,
		// while the dots still count all three photos.
		page(photos, 1).performClick();
		assertNull(shadowOf(stranger).getNextStartedActivity());
		page(photos, 0).performClick();
		open(stranger, ImagePagerActivity.class);
		assertEquals(1, request.getStringArrayExtra("image_urls").length);
		assertEquals(3, ((LinearLayout) stranger.findViewById(R.id.otherdata_navLayout)).getChildCount());
	}

	@Test
	public void messageAndFriendshipFromTheirProfile() throws Exception {
		final long me = addUser("13800000001", "小红", "f", PHOTOS[0]);
		final long other = addUser("13800000002", "小明", "m", PHOTOS);
		server.addCard(other, "1", "周末一起爬山");
		IyaoMainActivity main = login("13800000001");
		forget(other);
		// a message when their profile did not load
		server.replies.put("GetUserInfoByID", "");
		OtherDataActivity early = start(OtherDataActivity.class,
				new Intent(context(), OtherDataActivity.class).putExtra("id", other + ""));
		early.findViewById(R.id.data_msgLay).performClick();
		assertEquals(other + "", shadowOf(early).getNextStartedActivity().getStringExtra("userId"));
		server.replies.remove("GetUserInfoByID");
		OtherDataActivity profile = openFromFeed(main, "周末一起爬山");
		profile.findViewById(R.id.data_cardHis).performClick();
		// Card history is refused to users who are not friends.
		assertEquals("你们还不是好友，不可以查看TA的历史共鸣哦~", toast());
		profile.findViewById(R.id.data_msgLay).performClick();
		ChatActivity chat = open(profile, ChatActivity.class);
		assertEquals(other + "", request.getStringExtra("userId"));
		assertEquals("小明", text(chat, R.id.name));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
		// The sent text reaches the server addressed to the other user.
		chat.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> server.chats.size() == 1);
		assertEquals(other, server.chats.get(0).toId);
		assertTrue(server.chats.get(0).content.contains("你好"));

		profile.findViewById(R.id.data_relLay).performClick();
		// Asking for friendship is confirmed with a toast, and the invitation waits until the
		// other user signs in.
		assertEquals("已向对方申请", toast());
		// the invitation reaches them when they are online, and they accept it
		final List<String> invitations = new ArrayList<String>();
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			@Override
			public void onContactInvited(String username, String reason) {
				invitations.add(username + ":" + reason);
			}
		});
		try {
			EMChatManager.getInstance().createAccountOnServer(other + "", other + "");
		} catch (EaseMobException e) {
			// made by an earlier test
		}
		// Signing in as the other user delivers the invitation and its reason to the listener.
		// They accept it, and then my session is restored.
		EMChatManager.getInstance().login(other + "", other + "", null);
		idle();
		assertTrue(invitations.contains(me + ":我想添加你为好友"));
		befriend(other, me);
		EMChatManager.getInstance().login(me + "", me + "", null);

		final OtherDataActivity friend = openFromFeed(main, "周末一起爬山");
		assertEquals("解除好友", text(friend, R.id.data_rel));
		// As friends, card history opens with the other user's id.
		friend.findViewById(R.id.data_cardHis).performClick();
		Intent history = shadowOf(friend).getNextStartedActivity();
		assertEquals(IyaoResonatesHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(other + "", history.getStringExtra("id"));

		friend.findViewById(R.id.data_relLay).performClick();
		// Confirming the unfriend dialog removes both server records and the chat contact, and the
		// button reads 加好友 again.
		tapInDialog(R.id.yes);
		waitUntil(() -> relation(me, other) == null && relation(other, me) == null
				&& "加好友".equals(text(friend, R.id.data_rel)));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(other + ""));
		friend.findViewById(R.id.back).performClick();
		assertEquals(112, shadowOf(friend).getResultCode());
		assertTrue(shadowOf(friend).getResultIntent().getBooleanExtra("changeFocus", false));
	}

	@Test
	public void blockUnblockAndReportFromTheirProfile() throws Exception {
		final long me = addUser("13800000001", "小红", "f", PHOTOS[0]);
		final long other = addUser("13800000002", "小明", "m", PHOTOS);
		server.addCard(other, "1", "周末一起爬山");
		IyaoMainActivity main = login("13800000001");
		forget(other);
		befriend(me, other);
		OtherDataActivity profile = openFromFeed(main, "周末一起爬山");
		// The menu's delete item blocks the user. My relation to them becomes -1, theirs to me is
		// removed, and they move from my contacts to my block list.
		profile.findViewById(R.id.otherdata_more).performClick();
		tapInDialog(R.id.delete);
		waitUntil(() -> "已添加到黑名单列表中".equals(toast()) && relation(other, me) == null);
		assertEquals(-1, (int) relation(me, other));
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains(other + ""));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains(other + ""));
		Thread.sleep(300); // the friendship's delete answers too
		pass(0);
		// The same menu item now offers to unblock.
		profile.findViewById(R.id.otherdata_more).performClick();
		assertEquals("取消拉黑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete)).getText().toString());
		profile.findViewById(R.id.back).performClick();

		// still blocked when their profile opens again: the menu offers to unblock
		OtherDataActivity again = openFromFeed(main, "周末一起爬山");
		again.findViewById(R.id.otherdata_more).performClick();
		assertEquals("取消拉黑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete)).getText().toString());
		// Unblocking sets my relation to 0 and takes them off the block list.
		tapInDialog(R.id.delete);
		waitUntil(() -> "已黑名单列表移除".equals(toast()));
		assertEquals(0, (int) relation(me, other));
		assertFalse(EMContactManager.getInstance().getBlackListUsernames().contains(other + ""));

		again.findViewById(R.id.otherdata_more).performClick();
		// Reporting records them as defendant and me as prosecutor.
		tapInDialog(R.id.report);
		waitUntil(() -> "举报成功".equals(toast()));
		assertEquals(other + "", server.reports.get(0).get("defendant"));
		assertEquals(me + "", server.reports.get(0).get("prosecutor"));
	}

	/** The album answers with a picture the user picks. */
	static void pickFromAlbum(Activity screen) throws Exception {
		// Taps the dialog item that starts a GET_CONTENT pick, then answers it with a file Uri
		// pointing to a yellow JPEG in the cache directory.
		tapInDialog(R.id.wen_jian);
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		File picked = jpeg(context().getCacheDir() + "/picked.jpg", Color.YELLOW);
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	/** Answers the crop that the screen started: the crop app writes its picture where asked. */
	static void crop(Activity screen, int color) throws Exception {
		// The crop must ask for a 600 px wide output. The test writes a picture of the given
		// colour at the crop's output path and answers OK with an empty Intent.
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(600, crop.getIntExtra("outputX", 0));
		jpeg(((Uri) crop.getParcelableExtra("output")).getPath(), color);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}
}
