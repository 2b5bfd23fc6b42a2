/*
 * A show listener whose onShow is empty; attaching it only keeps a reference to the activity.
 */
package com.calmevia.tv.views;

import android.content.DialogInterface;

/**
 * Second unlock dialog show callback; it takes no action.
 */
class RetryDialogShowListener implements DialogInterface.OnShowListener{
	final GameDetailActivity owner;
	
	RetryDialogShowListener(GameDetailActivity activity){
		owner = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
}
