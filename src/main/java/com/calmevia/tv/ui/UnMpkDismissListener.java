/*
 * Finishes the owning UnMpkProgressDialog once its dialog is dismissed.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;

class UnMpkDismissListener implements DialogInterface.OnDismissListener {
	
	final UnMpkProgressDialog dialog;
	
	UnMpkDismissListener( UnMpkProgressDialog dialog ) {
		this.dialog = dialog;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.finish();
	}
	
}
