/*
 * Pings on whichever thread runs it and reports the result only as a message code to the
 * activity's messageHandler, which decides what each code does on screen.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

/**
 * Runs the ping check off the main thread and posts 10 or 20 to the activity's messageHandler.
 */
class ActivityNetworkCheckThread extends Thread {

	final BaseActivity activity;

	ActivityNetworkCheckThread(BaseActivity ba) {
		activity = ba;
	}

	@Override
	public void run() {
		// 10: network reachable, 20: network unreachable
		if (CommonUtils.isNetworkPingable()) {
			activity.messageHandler
					.sendEmptyMessage(10);
		} else {
			activity.messageHandler
					.sendEmptyMessage(20);
		}

		super.run();
	}

}
