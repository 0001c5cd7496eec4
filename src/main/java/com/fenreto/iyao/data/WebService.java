/*
 * Defers one WebServiceTool call inside a FutureTask that the constructor builds. getResult hands
 * the task to WebServiceHelper.LoadData, then blocks on get(), and returns null if interrupted or
 * if the call threw.
 */
package com.fenreto.iyao.data;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class WebService {

	private FutureTask<Object> task;

	public WebService(final Context context,final String webServiceFlag,final Object obj) {
		task = new FutureTask<Object>(new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				// A null flag or obj makes this constructor throw, which reaches getResult as an
				// ExecutionException and comes back as null.
				return new WebServiceTool(webServiceFlag, obj).ExecuteMethod(context);
			}
		});
	}
	

	public Object getResult() {
		Object result = null;

		try {
			WebServiceHelper.getInstance().LoadData(task);
			result = task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result;
	}

}
