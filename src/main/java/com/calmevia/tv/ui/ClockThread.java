/*
 * Stops once the fragment is no longer added, or when interrupted during a sleep. The first tick
 * comes one second after the thread starts.
 */
package com.calmevia.tv.ui;

/**
 * Asks the top bar to redraw its clock (message 1) every second while the fragment is added.
 */
class ClockThread extends Thread {
	final TopBarFragment fragment;

	ClockThread(TopBarFragment fragment) {
		this.fragment = fragment;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (fragment.isAdded()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			fragment.uiHandler.sendEmptyMessage(1);
		}
	}
}
