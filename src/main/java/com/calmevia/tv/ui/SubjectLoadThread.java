/*
 * Runs one reachability check off the main thread and sends the result to the activity's handler,
 * which handles it on that handler's own thread.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

/**
 * Pings once and reports 10 when reachable, 20 when not, through the activity's handler.
 */
class SubjectLoadThread extends Thread {

	final SubjectDetailActivity activity;

	SubjectLoadThread(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkPingable()) {
			activity.handler.sendEmptyMessage(10);
		} else {
			activity.handler.sendEmptyMessage(20);
		}
	}
}
