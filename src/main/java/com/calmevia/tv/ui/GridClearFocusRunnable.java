/*
 * Runnable posted to the grid that clears the downloaded fragment's grid focus when run.
 */
package com.calmevia.tv.ui;

class GridClearFocusRunnable implements java.lang.Runnable {
	final DownloadedFragment fragment;
	
	GridClearFocusRunnable(DownloadedFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		fragment.gridView.clearFocus();
	}
}
