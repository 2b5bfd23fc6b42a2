/*
 * Handles message codes for the subject detail screen. Code 20 is the one
 * ActivityNetworkCheckThread posts for an unreachable network.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubjectHandler extends Handler {

	final SubjectDetailActivity activity;

	SubjectHandler(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 20 means the ping failed: the loading indicator goes away. Other codes are ignored.
		if (msg.what == 20) {
			activity.loadingText.setVisibility(View.GONE);
			activity.loadingIcon.setVisibility(View.GONE);
		}
	}
}
