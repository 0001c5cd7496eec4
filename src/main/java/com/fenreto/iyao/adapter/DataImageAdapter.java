/*
 * Shows a list of image URLs as grid cells, with at most eight cells, for two kinds of host
 * screen. In EditMyDataActivity, a trailing cell shows an add icon; on other screens, tapping a
 * cell opens ImagePagerActivity. getCount decides how many cells exist. getView sizes each cell
 * from the display width, then picks the add icon or a loaded image. imageBrower puts the whole
 * URL list and the tapped index into the launch Intent.
 */
package com.fenreto.iyao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenreto.iyao.activity.EditMyDataActivity;
import com.fenreto.iyao.activity.ImagePagerActivity;
import com.fenreto.iyao.imageloader.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

import java.util.List;

public class DataImageAdapter extends BaseAdapter {
	private Context mContext;
	private Activity mActivity;
	private List<String> mDataSourceList;
	private String[] urls;

	public DataImageAdapter(Context mContext, Activity mActivity, List<String> mDataSourceList) {
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.mDataSourceList = mDataSourceList;
	}

	@Override
	public int getCount() {
		// A list of 0 to 7 URLs gives that many cells, plus one add cell in EditMyDataActivity.
		// Any larger list shows exactly 8 cells. For example, 3 URLs in edit mode give 4 cells,
		// and 10 URLs give 8.
		return mDataSourceList.size() >= 0 && mDataSourceList.size() <= 7 ? (mActivity instanceof EditMyDataActivity) ? mDataSourceList.size() + 1 : mDataSourceList.size() : 8;
	}

	@Override
	public Object getItem(int position) {
		return mDataSourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
		}
		final ImageView itemImg = (ImageView) convertView.findViewById(R.id.item_image);

		ViewGroup.LayoutParams para;
		para = itemImg.getLayoutParams();
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The height is a quarter of the screen width minus 6dp converted to pixels. At 1080 px
		// wide and 480 dpi this is 270 - 18 = 252 px.
		para.height = metric.widthPixels / 4 - (6 * metric.densityDpi) / 160;
		itemImg.setLayoutParams(para);
		if (position == mDataSourceList.size()) {
			itemImg.setImageResource(R.drawable.data_imgadd);
		}

		// With no URLs in edit mode, the only cell is position 0, and it shows the add icon.
		if (mDataSourceList.size() == 0 && mActivity instanceof EditMyDataActivity) {
			itemImg.setImageResource(R.drawable.data_imgadd);
		} else if (position < mDataSourceList.size()) {
			ImageLoader.getInstance().displayImage(mDataSourceList.get(position), itemImg, ImageLoaderConfig.corn());
		}

		if (!(mActivity instanceof EditMyDataActivity)) {
			// urls is a shared field that is resized on every bind and refilled from the list when
			// the cell is tapped. The pager therefore receives every URL in list order, not just
			// the tapped one.
			urls = new String[mDataSourceList.size()];
			itemImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDataSourceList.size() > 0) {
						for (int i = 0; i < mDataSourceList.size(); i++) {
							urls[i] = mDataSourceList.get(i);
						}
						imageBrower(position, urls);
					} else {
						return;
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		// NEW_TASK lets startActivity succeed when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
}
