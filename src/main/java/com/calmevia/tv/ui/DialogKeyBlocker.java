/*
 * Dialog key listener that reports every key as handled, so the dialog takes no key action, back
 * included.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyBlocker implements DialogInterface.OnKeyListener {

	final BaseActivity owner;
	
	
	DialogKeyBlocker( BaseActivity owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
	
}
