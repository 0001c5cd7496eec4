/*
 * Full-screen pager over the image URLs in the "image_urls" extra, opening at "image_index". Each
 * page is a fresh ImageView filled by ImageLoader, and a text shows the 1-based position and the
 * total through the viewpager_indicator string.
 */
package com.fenreto.iyao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import iyao.iyao.R;

/**
 * 查看大图：左右滑动浏览
 */
public class ImagePagerActivity extends Activity {
	private ViewPager pager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		urls = getIntent().getStringArrayExtra("image_urls");
		// A missing extra becomes an empty array, so getCount returns 0 and the indicator receives
		// 1 and 0.
		if (urls == null) {
			urls = new String[0];
		}
		int index = getIntent().getIntExtra("image_index", 0);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pager.setCurrentItem(index);
		// The indicator reads back getCurrentItem rather than index, because setCurrentItem clamps
		// out-of-range indexes: 7 with 3 URLs shows page 3.
		showIndicator(pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// position is 0-based, so +1 gives the shown number.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key returned by instantiateItem is the ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImagePagerActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The view is added to the container before loading, and ImageLoader fills it
			// asynchronously; destroyItem removes the same view.
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoader.getInstance().displayImage(urls[position], image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
