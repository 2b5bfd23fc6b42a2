/*
 * Runs once, picks the next screen and finishes the splash.
 */
package com.calmevia.tv.ui;

import android.content.Intent;

import com.calmevia.tv.storage.PreferenceUtil;

/**
 * Ends the splash: the first-run guide when it has not been seen with this version of the app
 * (FirstStartActivity stores IsFirst and VerCode on leaving), else the main screen.
 */
class SplashTimeoutRunnable implements Runnable {
	final SplashScreenActivity activity;

	SplashTimeoutRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A missing IsFirst reads as "" and so counts as not seen.
		boolean guideSeen = "1".equals(PreferenceUtil.getString(activity, "IsFirst"));
		try {
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// Example: IsFirst "1" and VerCode "12" with version 13 installed gives false, so an
			// update shows the guide again.
			guideSeen = guideSeen && String.valueOf(versionCode).equals(PreferenceUtil.getString(activity, "VerCode"));
		} catch (Exception e) {
		}
		// If the version lookup throws, guideSeen keeps the IsFirst answer alone.
		activity.startActivity(new Intent(activity, guideSeen ? MainActivity.class : FirstStartActivity.class));
		activity.finish();
	}
}
