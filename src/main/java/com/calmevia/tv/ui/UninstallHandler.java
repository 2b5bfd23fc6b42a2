/*
 * On message 1, adds the user task at index arg1 of the loader's list to the grid adapter and
 * focuses the grid. Other messages are ignored.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;

class UninstallHandler extends Handler {

	final UninstallAppActivity activity;
	
	UninstallHandler( UninstallAppActivity activity ) {
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		synchronized (this) {
			switch (msg.what) {

			case 1:
				activity.appAdapter.addTask(activity.appLoader.getUserTasks().get(msg.arg1));
				activity.appGrid.requestFocus();
			}
		}

	}
}
