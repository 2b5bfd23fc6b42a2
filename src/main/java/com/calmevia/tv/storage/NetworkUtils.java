/*
 * Inverts CommonUtils.isNetworkAvailable, checked with the application instance from
 * ApplicationMain.getInstance as the Context.
 */
package com.calmevia.tv.storage;

import com.calmevia.tv.ApplicationMain;

/**
 * Network state for code that holds no Context.
 */
public class NetworkUtils {
	public static boolean isUnavailable() {
		return !CommonUtils.isNetworkAvailable(ApplicationMain.getInstance());
	}
}
