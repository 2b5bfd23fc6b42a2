/*
 * Runs the clear steps in order on a worker thread: free storage, delete data of uninstalled apps,
 * then delete all APKs. Each step is followed by handler message 1, 2 or 3 carrying the cleared
 * text. Short pauses then space message 4, which ends the pass, from 5 and 6, which show the final
 * state, and the activity finishes three seconds later.
 */
package com.calmevia.tv.ui;

import android.os.Message;

class RubbishClearThread extends Thread {

	final RubbishClearClickListener listener;

	RubbishClearThread(RubbishClearClickListener l) {
		listener = l;
	}

	@Override
	public void run() {
		// Each step blocks this thread until done, so its message is sent only after its work.
		listener.activity.packageScanner.freeStorage(listener.activity);
		Message msg1 = Message.obtain();
		msg1.what = 1;
		msg1.obj = listener.activity.clearedText;
		listener.activity.handler.sendMessage(msg1);

		listener.activity.cacheScanner.deleteUninstalledData(listener.activity);
		Message msg2 = Message.obtain();
		msg2.what = 2;
		msg2.obj = listener.activity.clearedText;
		listener.activity.handler.sendMessage(msg2);

		listener.activity.apkScanner.deleteAllApks();
		Message msg3 = Message.obtain();
		msg3.what = 3;
		msg3.obj = listener.activity.clearedText;
		listener.activity.handler.sendMessage(msg3);

		try {
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Message msg4 = Message.obtain();
		msg4.what = 4;
		msg4.obj = listener.activity.clearedText;
		listener.activity.handler.sendMessage(msg4);

		try {
			sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Message msg5 = Message.obtain();
		msg5.what = 5;
		listener.activity.handler.sendMessage(msg5);

		Message msg6 = Message.obtain();
		msg6.what = 6;
		listener.activity.handler.sendMessage(msg6);

		try {
			sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		listener.activity.finish();
	}
}
