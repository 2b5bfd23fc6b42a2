/*
 * Runnable posted to the grid that clears the downloading fragment's grid focus when run.
 */
package com.calmevia.tv.ui;

class DownloadingClearFocusRunnable implements java.lang.Runnable {
	final DownloadingFragment fragment;

	DownloadingClearFocusRunnable(DownloadingFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.gridView.clearFocus();
	}
}
