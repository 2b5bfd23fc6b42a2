/*
 * Subclasses supply call, which runs on this new thread, and deliver, which runs later on the main
 * looper. An exception thrown by call is logged and turns into a null result, so every deliver
 * must accept null.
 */
package com.calmevia.tv.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One server call made off the main thread; its result, or null when it failed, is handed back on
 * the main thread.
 */
abstract class ApiCall<T> extends Thread {
	private static final String TAG = "ApiCall";
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	abstract T call();

	abstract void deliver(T result);

	@Override
	public void run() {
		T result = null;
		try {
			result = call();
		} catch (Exception e) {
			Log.w(TAG, "server call failed: " + e);
		}
		// The anonymous Runnable can only capture a final variable, hence this copy of the result.
		final T delivered = result;
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				deliver(delivered);
			}
		});
	}
}
