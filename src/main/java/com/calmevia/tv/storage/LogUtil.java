/*
 * Both methods pass tag and message straight to android.util.Log, adding nothing.
 */
package com.calmevia.tv.storage;

import android.util.Log;

/**
 * Log lines of the app: log at info level, debug at debug level.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
