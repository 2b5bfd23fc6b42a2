/*
 * Routes a click on the clear-all button to the fragment's deleteDownloadedFiles, ignoring which
 * view was clicked.
 */
package com.calmevia.tv.ui;

import android.view.View;

class DownloadedClearAllListener implements View.OnClickListener {
	final DownloadedFragment fragment;

	DownloadedClearAllListener(DownloadedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteDownloadedFiles();
	}
}
