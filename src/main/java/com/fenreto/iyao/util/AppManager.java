/*
 * Keeps weak references to open activities in one lazily created singleton, so code can finish
 * activities by class without holding them. Both mutators synchronize on the instance and drop
 * references whose activity has already been collected.
 */
package com.fenreto.iyao.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity管理类：记录打开的界面，按类关闭
 */
public class AppManager {

	private static AppManager instance;

	/**
	 * 弱引用保存，界面被回收或结束后自动清掉
	 */
	private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<WeakReference<Activity>> it = activityList.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Also drops finishing activities, and returns early if this activity is already
			// listed, so each activity is recorded at most once.
			if (a == null || a.isFinishing()) {
				it.remove();
			} else if (a == activity) {
				return;
			}
		}
		activityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 结束指定类名的Activity
	 */
	public synchronized void killActivity(Class<?> cls) {
		Iterator<WeakReference<Activity>> it = activityList.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			if (a == null) {
				it.remove();
			} else if (a.getClass().equals(cls)) {
				// finish only requests the close; the entry is removed at once, without waiting
				// for onDestroy.
				a.finish();
				it.remove();
			}
		}
	}
}
