/*
 * Cancels the dialog it was built with and then asks the activity to show the math check dialog,
 * so one dialog replaces the other.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final GameDetailActivity owner;
	private final AlertDialog dialog;
	
	CancelDialogClickListener(GameDetailActivity activity, AlertDialog alertDialog){
		owner = activity;
		dialog = alertDialog;
	}

	@Override
    public void onClick(View v) {
        dialog.cancel();
        owner.showMathCheckDialog();
    }
}
