/*
 * Checks reachability off the UI thread and posts code 10 or 20 to the activity's handler; only 20
 * has a case in SearchHandler.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

class SearchNetworkThread extends Thread {

	final SearchActivity activity;

	SearchNetworkThread(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		// 10: network reachable, 20: network unreachable
		if (CommonUtils.isNetworkPingable()) {
			activity.handler.sendEmptyMessage(10);
		} else {
			activity.handler.sendEmptyMessage(20);
		}

		super.run();
	}

}
