/*
 * Calls run() directly rather than start(), so the ping happens on the timer's own thread and a
 * slow ping holds up the timer's next task.
 */
package com.calmevia.tv.ui;

import java.util.TimerTask;

/**
 * Run every minute while the main screen is started: checks that the server still answers, as
 * each resume does, so that a lost connection shows its toast.
 */
class MainTimerTask extends TimerTask {
	final MainActivity activity;

	MainTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ActivityNetworkCheckThread(activity).run();
	}
}
