/*
 * Ignores broadcasts without a "message" string; otherwise it shows the text as a long toast,
 * using the main activity as the context.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows the text of a pushed message ("message" extra) on the main screen.
 */
class MessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		if (message != null) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
}
