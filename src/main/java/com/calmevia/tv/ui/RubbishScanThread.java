/*
 * Runs the activity's full scan off the UI thread and reports through its handler.
 */
package com.calmevia.tv.ui;

class RubbishScanThread extends Thread {

	final RubbishClearActivity activity;

	RubbishScanThread(RubbishClearActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.scanAll(activity.handler);
	}

}
