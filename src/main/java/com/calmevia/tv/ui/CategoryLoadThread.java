/*
 * Pings the network off the main thread and posts 10 on success or 20 on failure to the fragment's
 * handler.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.storage.CommonUtils;

class CategoryLoadThread extends Thread {

	final CategoryFragment owner;
	
	CategoryLoadThread( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (CommonUtils.isNetworkPingable())
			owner.handler.sendEmptyMessage(10);
		else
			owner.handler.sendEmptyMessage(20);
		super.run();
	}
}
