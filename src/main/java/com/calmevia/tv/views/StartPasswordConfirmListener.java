/*
 * Reads the password field from the dialog's window and compares it with the stored lockPassword
 * preference. A match cancels the dialog, runs the controller's secondary action and shows the
 * success toast; a mismatch shows the error toast and leaves the dialog open.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

/**
 * Confirms the lock password in front of the start button; only a match closes the dialog and
 * starts the game.
 */
class StartPasswordConfirmListener implements View.OnClickListener {
	final GameDetailActivity activity;
	private final Window window;
	private final AlertDialog dialog;

	StartPasswordConfirmListener(GameDetailActivity activity, Window window, AlertDialog dialog) {
		this.activity = activity;
		this.window = window;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The field lives in the dialog's window, so this lookup finds it only after the dialog
		// has been shown.
		EditText password = (EditText) this.window.findViewById(2131165288);
		if (password.getText().toString().equals(PreferenceUtil.getString(activity, "lockPassword"))) {
			this.dialog.cancel();
			activity.gameController.runSecondaryAction();
			ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034545), Toast.LENGTH_SHORT).show();
		} else {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034546), Toast.LENGTH_SHORT).show();
		}
	}
}
