package cn.velvatra.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work is dispatched once the constructor has run: doInBackground runs on a shared pool, then onFinished
 * is posted to the main looper.
 */
public abstract class BackgroundTask {

	/**
	 * Shared by every task, so at most four doInBackground calls run at once; further tasks wait
	 * in the queue.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(4);
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	public BackgroundTask() {
		// dispatch once the subclass constructor has completed
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
		if (!runInBackground) {
			// run on main thread
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					onFinished();
				}
			});
		} else {
			// run on background thread
			threadPool.execute(new Runnable() {

				@Override
				public void run() {
					BackgroundTask.this.doInBackground();
					// Posted only after doInBackground returns normally; if it throws, onFinished
					// is not posted.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							BackgroundTask.this.onFinished();
						}
					});
				}
			});
		}
			}
		});
	}

	protected boolean runInBackground = true;

	/**
	 * do work in background thread
	 */
	protected abstract void doInBackground();

	/**
	 * call in main thread always
	 */
	protected abstract void onFinished();
}
