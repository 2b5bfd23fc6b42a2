/*
 * OK button of the lock notice dialog: cancels the notice, then reaches the fragment through the
 * MenuClickListener's owner to open the set-password dialog.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

class NoticeOkClickListener implements View.OnClickListener
{
	final MenuClickListener owner;
    private final AlertDialog dialog;
	
	NoticeOkClickListener(MenuClickListener listener, AlertDialog dialog)
	{
		owner = listener;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View paramView)
	{
		dialog.cancel();
        owner.owner.showSetPasswordDialog();
	}
}
