/*
 * Dialog show callback that does nothing when the dialog appears.
 */
package com.calmevia.tv.views;

import android.content.DialogInterface;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
	final GameDetailActivity owner;
	
	PasswordDialogShowListener(GameDetailActivity activity){
		owner = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
}
