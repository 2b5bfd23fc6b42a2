/*
 * Dialog show callback that does nothing when the unlock dialog appears.
 */
package com.calmevia.tv.views;

import android.content.DialogInterface;

class UnlockDialogShowListener implements DialogInterface.OnShowListener{
	final GameDetailActivity owner;
	
	UnlockDialogShowListener(GameDetailActivity activity){
		owner = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}	
}
