/*
 * When the dialog is shown, its left button is made focusable, also in touch mode, and given
 * focus.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.calmevia.tv.R;

class DownloadingDialogFocusListener implements DialogInterface.OnShowListener {
	final DownloadingFragment fragment;
	private final AlertDialog dialog;

	DownloadingDialogFocusListener(DownloadingFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Button mPrimaryButton = null;
		// primaryButton is set by the fragment's inflateDialogView; while it is still null, the
		// left button is looked up on the dialog instead, and that lookup must find it.
		if (fragment.primaryButton != null) {
			mPrimaryButton = fragment.primaryButton;
		} else {
			mPrimaryButton = (Button) this.dialog.findViewById(R.id.left_button);
		}
		mPrimaryButton.setFocusable(true);
		mPrimaryButton.setFocusableInTouchMode(true);
		mPrimaryButton.requestFocus();
	}
}
