/*
 * Builds the global ImageLoader configuration and two reusable display-option sets.
 * initImageLoader must run once before any image is shown. It caches on disk with no size limit in
 * the app's own cache directory and keeps only one size of each image in memory. The newest
 * requests are processed first, and normal() is used when a call passes no options.
 */
package com.fenreto.iyao.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenreto.iyao.config.Constants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import iyao.iyao.R;

/**
 * 图片加载配置
 */
public class ImageLoaderConfig {

	/**
	 * 初始化ImageLoader，在Application.onCreate中调用
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context, Constants.Path.ImageCacheDir)))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(normal())
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 圆角头像
	 */
	public static DisplayImageOptions corn() {
		// Every state (loading, empty URI, failure) shows the default avatar; each call builds a
		// new options object.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	/**
	 * 普通图片（广告等）
	 */
	public static DisplayImageOptions normal() {
		// Same settings as corn, but with the default image as placeholder and no rounding.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
