/*
 * Cancel button of the lock notice dialog: cancels the dialog and leaves the lock preference
 * untouched.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

class NoticeCancelClickListener implements View.OnClickListener
{
	final MenuClickListener owner;
    private final AlertDialog dialog;
	
	NoticeCancelClickListener(MenuClickListener listener, AlertDialog dialog)
	{
		owner = listener;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View paramView)
	{
		dialog.cancel();
	}
}
