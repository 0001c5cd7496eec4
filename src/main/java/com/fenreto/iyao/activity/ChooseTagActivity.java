/*
 * Shows a wheel of tags fetched as a JSON list over HTTP and, on confirm, passes the chosen tag's
 * title to TheSameActivity through the static Constants.tagTitle. initViews wires the buttons and
 * an empty adapter, then getData fills mData in its success callback, selects the first row and
 * only then installs the selection listener. Each selection updates the shared tag field and
 * restyles nearby rows by distance through changeType and its three helpers. A guide button spins
 * when the screen opens, and tapping it plays a second rotation that finishes the activity when it
 * ends.
 */
package com.fenreto.iyao.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenreto.iyao.config.Constants;
import com.fenreto.iyao.model.TagData;
import com.fenreto.iyao.util.CommonUtils;
import com.fenreto.iyao.util.HttpUtil;
import com.fenreto.iyao.util.WheelViewUtil;
import com.fenreto.iyao.view.WheelTextView;
import com.fenreto.iyao.view.WheelView;
import com.fenreto.wheel.widget.TosAdapterView;
import com.fenreto.wheel.widget.TosGallery;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChooseTagActivity extends BaseSecondActivity implements
		View.OnClickListener {

	/**
	 * Holds mData's rows; the same list is appended to by getData and read by getView and the
	 * selection listener.
	 */
	private WheelAdapter mAdapter;
	private List<TagData> mData;
	private Button confirmBtn;
	private WheelView wheelView;
    private ImageButton guideBtn;
	/**
	 * Title of the currently selected tag, read when confirming; stays "" until a non-empty
	 * response arrives.
	 */
	private String tag = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosetag);
		initViews();
	}

	private void initViews() {
		wheelView = (WheelView) findViewById(R.id.tag_wheel);
		confirmBtn = (Button) findViewById(R.id.confirm_Btn);
        guideBtn = (ImageButton)findViewById(R.id.guide_btn);
		confirmBtn.setOnClickListener(this);
        guideBtn.setOnClickListener(this);
		mData = new ArrayList<TagData>();
		// The adapter is attached while mData is still empty, so the later notifyDataSetChanged is
		// what makes rows appear.
		mAdapter = new WheelAdapter();
		wheelView.setAdapter(mAdapter);
		wheelView.setUnselectedAlpha(0.4f);
		// Asynchronous: the wheel stays empty until the response arrives on the callback.
		getData(1);
        Animation animation=AnimationUtils.loadAnimation(ChooseTagActivity.this, R.anim.add_icon_rotate);
        // Fill settings keep the rotated end state on screen after the animation stops instead of
        // snapping back.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
            }
        });
        guideBtn.startAnimation(animation);
	}

	private void getData(int tra) {
		String url = "http://203.0.113.10:97/IYaoWebServer-7.ashx?EntryKey=YOUR_ENTRY_KEY&EntrySecret=YOUR_ENTRY_SECRET&req=GetAvailableTagList";
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				// Decodes the body with the platform default charset.
				String result = new String(responseBody);
				// An empty body, "{}" or "[]" adds no rows, so tag stays "" and confirming passes an
				// empty title on.
				if (!result.equals("") && !result.equals("{}") && !result.equals("[]")) {
					Gson gson = new Gson();
					// The TypeToken supplies the generic List<TagData> type that Gson cannot infer
					// from a class literal alone.
					List<TagData> list = gson.fromJson(result,
							new TypeToken<List<TagData>>() {
							}.getType());
					// Rows are appended rather than replaced, so each call of getData adds its
					// rows after any already shown.
					mData.addAll(list);
					mAdapter.notifyDataSetChanged();
					// Selecting row 0 and seeding tag from it means confirming without scrolling
					// sends the first tag's title.
					wheelView.setSelection(0, true);
					tag = mData.get(0).getTitle();
					// The listener is installed only once rows exist, so position always indexes
					// into a filled mData.
					wheelView
							.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										TosAdapterView<?> parent, View view,
										int position, long id) {
									tag = mData.get(position).getTitle();
									changeType(parent, view);
								}

								@Override
								public void onNothingSelected(
										TosAdapterView<?> parent) {
								}
							});
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// On failure mData stays empty and tag stays "", so confirming still proceeds with
				// an empty title.
				CommonUtils.showToast(ChooseTagActivity.this, "网络请求失败，请稍后重试~");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn:
            Animation();
            break;
		case R.id.confirm_Btn:
			// The chosen title is handed over through a static field rather than the Intent.
			Constants.tagTitle = tag;
			CommonUtils.LD("TAG", "tagTitle-->" + Constants.tagTitle);
			startActivity(new Intent(ChooseTagActivity.this,
					TheSameActivity.class));
			// Finishing removes this screen, so going back from TheSameActivity skips it.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Supplies one row per TagData, each with an icon and a WheelTextView title, at a fixed
	 * height.
	 */
	private class WheelAdapter extends BaseAdapter {
		int mHeight = 60;

		public WheelAdapter() {
			// Converts the 60 dp row height to pixels once, for every row's layout params.
			mHeight = WheelViewUtil.dipToPx(ChooseTagActivity.this, mHeight);
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public View getItem(int position) {
			// Builds a fresh, unrecycled view for every call.
			return getView(position, null, null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A new row is inflated only when no recycled view is offered; otherwise the Holder
			// cached in its tag skips the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseTagActivity.this)
						.inflate(R.layout.wheel_item, null);
				convertView.setLayoutParams(new TosGallery.LayoutParams(
						TosGallery.LayoutParams.MATCH_PARENT, mHeight));
				holder = new Holder();
				holder.ico = (ImageView) convertView.findViewById(R.id.ico);
				holder.title = (WheelTextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TagData data = mData.get(position);
			// An empty ico string skips ImageLoader, so no image is requested for that row.
			if (!data.getIco().equals("")) {
				ImageLoader.getInstance().displayImage(data.getIco(),
						holder.ico);
			}

			holder.title.setText(data.getTitle());
			return convertView;
		}

	}

	// Enlarges the selected item and shrinks/fades its neighbours by distance.
	private void changeType(final TosAdapterView<?> parent, View view) {
		// The selected row gets a 40 dp icon, 25 sp text and full opacity; neighbours are set
		// below by distance.
		WheelTextView wtv = (WheelTextView) view.findViewById(R.id.title);
		ImageView img = (ImageView) view.findViewById(R.id.ico);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 40),
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 40));
		params.leftMargin = WheelViewUtil.dipToPx(
				ChooseTagActivity.this, 25);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(params);
		wtv.setTextSize(25);
		wtv.setAlpha(1.0f);

		int pos;
		try {
			// The tag is read as the row's child index; when it does not parse as an integer, pos
			// falls back to 0.
			pos = Integer.parseInt(view.getTag().toString());
		} catch (NumberFormatException e) {
			pos = 0;
		}

		// Children at pos±1 get closeChange, pos±2 farChange and pos±3 tooFarChange; the null
		// checks skip neighbours that are not there.
		if (parent.getChildAt(pos + 2) != null) {
			farChange((ImageView) parent.getChildAt(pos + 2).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos + 2)
					.findViewById(R.id.title));
		}
		if (parent.getChildAt(pos - 2) != null) {
			farChange((ImageView) parent.getChildAt(pos - 2).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos - 2)
					.findViewById(R.id.title));
		}
		if (parent.getChildAt(pos + 1) != null) {
			closeChange((ImageView) parent.getChildAt(pos + 1).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos + 1)
					.findViewById(R.id.title));
		}
		if (parent.getChildAt(pos - 1) != null) {
			closeChange((ImageView) parent.getChildAt(pos - 1).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos - 1)
					.findViewById(R.id.title));
		}
		if (parent.getChildAt(pos + 3) != null) {
			tooFarChange((ImageView) parent.getChildAt(pos + 3).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos + 3)
					.findViewById(R.id.title));
		}
		if (parent.getChildAt(pos - 3) != null) {
			tooFarChange((ImageView) parent.getChildAt(pos - 3).findViewById(
					R.id.ico), (WheelTextView) parent.getChildAt(pos - 3)
					.findViewById(R.id.title));
		}
	}

	/**
	 * One step from the selection: 35 dp icon, 23 sp text, alpha 0.7.
	 */
	private void closeChange(ImageView img, WheelTextView wtv) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 35),
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 35));
		params.leftMargin = WheelViewUtil.dipToPx(
				ChooseTagActivity.this, 25);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(params);
		wtv.setTextSize(23);
		wtv.setAlpha(0.7f);
	}

	/**
	 * Two steps from the selection: 30 dp icon, 21 sp text, alpha 0.4.
	 */
	private void farChange(ImageView img, WheelTextView wtv) {
		wtv.setTextSize(21);
		wtv.setAlpha(0.4f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 30),
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 30));
		params.leftMargin = WheelViewUtil.dipToPx(
				ChooseTagActivity.this, 25);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(params);
	}

	/**
	 * Three steps from the selection: 25 dp icon, 19 sp text, alpha 0.2; all levels keep the same
	 * 25 dp left margin and vertical centring.
	 */
	private void tooFarChange(ImageView img, WheelTextView wtv) {
		wtv.setTextSize(19);
		wtv.setAlpha(0.2f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 25),
				WheelViewUtil.dipToPx(
						ChooseTagActivity.this, 25));
		params.leftMargin = WheelViewUtil.dipToPx(
				ChooseTagActivity.this, 25);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(params);
	}

	/**
	 * Caches a row's icon and title views in the row's tag so recycled rows need no lookups.
	 */
	class Holder {
		WheelTextView title;
		ImageView ico;
	}

    /**
     * Plays the second guide rotation and closes the screen once it ends.
     */
    private void Animation() {
        Animation animation = AnimationUtils.loadAnimation(ChooseTagActivity.this, R.anim.add_icon_rotate2);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                Matrix mat = guideBtn.getImageMatrix();
                // At animation start the image itself is turned 135 degrees about the button's
                // centre; switching to MATRIX scale type is needed for setImageMatrix to take
                // effect.
                mat.postRotate(135, guideBtn.getWidth()/2, guideBtn.getHeight()/2);
                guideBtn.setScaleType(ImageView.ScaleType.MATRIX);
                guideBtn.setImageMatrix(mat);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                // The activity closes only after the animation completes, not on the tap itself.
                finish();
            }
        });
        guideBtn.startAnimation(animation);
    }
}
