/*
 * Passes the image id to the activity's loadBackgroundImage; a broadcast without the extra passes
 * -1. The key "extera.imageid" must match the one ChangeSkinActivity sends.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Puts the skin chosen in the skin screen ("extera.imageid") behind the screen at once.
 */
class SkinUpdateReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	SkinUpdateReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadBackgroundImage(intent.getIntExtra("extera.imageid", -1));
	}
}
