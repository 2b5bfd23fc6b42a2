/*
 * Handles both buttons of the active-download dialog. The left button pauses a running download or
 * resumes a paused one and then cancels the dialog; any other status leaves the dialog open. The
 * right button removes the download and cancels the dialog.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.view.View;

import com.calmevia.tv.R;

class DownloadingActionListener implements View.OnClickListener {
	final DownloadingFragment fragment;
	private long downloadId;
	private int action;
	private AlertDialog dialog;

	public DownloadingActionListener(DownloadingFragment fragment, long downloadId, int action, AlertDialog dialog) {
		this.fragment = fragment;
		this.downloadId = downloadId;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:

			// action is the row status recorded when the dialog was built, not read again at click
			// time.
			if (this.action == DownloadManager.STATUS_RUNNING) {
				fragment.pauseDownload(downloadId);
				dialog.cancel();
			} else if (this.action == DownloadManager.STATUS_PAUSED) {
				fragment.resumeDownload(downloadId);
				dialog.cancel();
			}

			break;
		case R.id.right_button:
			fragment.deleteDownload(downloadId);
			dialog.cancel();
			break;
		}

	}

}
