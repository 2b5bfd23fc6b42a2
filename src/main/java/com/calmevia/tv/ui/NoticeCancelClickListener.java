package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

class NoticeCancelClickListener implements View.OnClickListener
{
	final MenuClickListener owner;
    private final AlertDialog dialog;
	
	NoticeCancelClickListener(MenuClickListener paramView, AlertDialog dialog)
	{
		owner = paramView;
        this.dialog = dialog;
	}
	
	@Override
	public void onClick(View paramView)
	{
		dialog.cancel();
	}
}
