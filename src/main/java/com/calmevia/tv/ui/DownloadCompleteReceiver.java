/*
 * Routes two broadcast actions to BaseActivity: the system's download-finished action and the
 * app's own app_version action. It passes the whole intent on and ignores any other action.
 */
package com.calmevia.tv.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a finished download to the screen, and a newer app version found by the update check.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	DownloadCompleteReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			activity.handleDownloadComplete(intent);
		} else if ("intent.action.app_version".equals(intent.getAction())) {
			activity.handleUpdateIntent(intent);
		}
	}
}
