/*
 * Handles both buttons of the dialog for a finished download. Each click first looks up the
 * download's record by id among visible entries and reads its local_uri through the column index
 * the fragment stored. The left button opens the file through FileUtils with argument 0. The right
 * button removes the record, deletes the file and decrements the fragment's shared downloaded
 * count. Either button then cancels the dialog.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.calmevia.providers.DownloadQuery;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.FileUtils;
import com.calmevia.tv.storage.LogUtil;

import java.io.File;

class DownloadedActionListener implements View.OnClickListener {
	final DownloadedFragment fragment;
	private long downloadId;
	private AlertDialog dialog;

	public DownloadedActionListener(DownloadedFragment fragment, long downloadId, AlertDialog dialog) {
		this.fragment = fragment;
		this.downloadId = downloadId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DownloadQuery dmq = new DownloadQuery();
		dmq.setFilterById(downloadId);
		dmq = dmq.setOnlyVisible(true);
		String filePath = null;
        String file = null;
		Cursor c = null;
		try {
			// The cursor is closed in finally even if reading throws; localUriColumn is only a
			// real index after the fragment's reloadCursor has run, since its constructor sets it
			// to 0.
			c = fragment.downloadProvider.query(dmq);
			if (c.moveToFirst()) {
				filePath = c.getString(fragment.localUriColumn);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// With no local_uri, or no record left, neither branch runs, and the dialog stays open.
		if (filePath != null) {
            file = Uri.parse(filePath).getPath();

			// A view id other than the two buttons does nothing and leaves the dialog open.
			switch (v.getId()) {
			case R.id.left_button:
				LogUtil.log(DownloadedFragment.TAG, "install filePath:" + file);
				FileUtils.openFile(fragment.getActivity(), file, 0);
				dialog.cancel();
				break;
			case R.id.right_button:
				LogUtil.log(DownloadedFragment.TAG, "delete filePath:" + file);

				// The record is removed before the file; if the file is already gone, only the
				// record goes.
				fragment.downloadProvider.delete(downloadId);

				File fs = new File(file);

				if (fs.exists()) {
					fs.delete();
				}
				// Delete lowers the shared count by one. At zero, clear-all is hidden and taken out
				// of the focus order.
				DownloadedFragment.downloadedCount = DownloadedFragment.downloadedCount -1;
				if (DownloadedFragment.downloadedCount==0){
					fragment.clearAllButton.setVisibility(View.INVISIBLE);
					fragment.clearAllButton.setFocusable(false);
					fragment.clearAllButton.setFocusableInTouchMode(false);
				}
				dialog.cancel();
				break;
			}

		}

	}
}
