/*
 * Dismisses the dialog it was built with; dismiss, unlike cancel, does not trigger the dialog's
 * cancel listener.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * The update dialog's button that closes it without updating (the layout's second button, as in
 * the settings screen's copy of the dialog).
 */
class UpgradeBtnConfirmClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	UpgradeBtnConfirmClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
