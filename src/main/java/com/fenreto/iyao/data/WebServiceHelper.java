/*
 * Runs submitted tasks on one shared cached pool of daemon threads, which creates threads on
 * demand and reuses idle ones; getInstance lazily creates the single helper under a class lock.
 */
package com.fenreto.iyao.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程池中执行 WebService 请求
 */
public class WebServiceHelper {

	private static WebServiceHelper instance;

	private ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "WebServiceHelper");
			// Daemon threads do not keep the process's JVM alive on their own.
			t.setDaemon(true);
			return t;
		}
	});

	private WebServiceHelper() {
	}

	public static synchronized WebServiceHelper getInstance() {
		if (instance == null) {
			instance = new WebServiceHelper();
		}
		return instance;
	}

	/**
	 * 提交任务，调用方用 FutureTask.get() 等待结果
	 */
	public void LoadData(Runnable task) {
		pool.execute(task);
	}
}
