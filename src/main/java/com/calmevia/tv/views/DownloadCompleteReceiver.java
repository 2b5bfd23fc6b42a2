/*
 * Passes each broadcast it receives, together with the activity it was built for, to
 * GameDetailActivity's static dispatchDownloadComplete, and does no filtering itself.
 */
package com.calmevia.tv.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each DOWNLOAD_COMPLETE broadcast to the detail screen.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
	final GameDetailActivity activity;

	DownloadCompleteReceiver(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		GameDetailActivity.dispatchDownloadComplete(activity, intent);
	}
}
