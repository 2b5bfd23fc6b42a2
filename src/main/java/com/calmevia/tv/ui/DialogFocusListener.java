/*
 * When the finished-download dialog is shown, its left button is made focusable, also in touch
 * mode, and given focus, so key navigation starts on it.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.calmevia.tv.R;

class DialogFocusListener implements DialogInterface.OnShowListener {
	final DownloadedFragment fragment;
	private final AlertDialog dialog;

	DialogFocusListener(DownloadedFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The button is looked up on the stored dialog, not the callback argument; the content
		// must contain left_button, or the next call throws NullPointerException.
		Button mPrimaryButton = (Button) this.dialog.findViewById(R.id.left_button);
		mPrimaryButton.setFocusable(true);
		mPrimaryButton.setFocusableInTouchMode(true);
		mPrimaryButton.requestFocus();
	}
}
