/*
 * On every focus change, gained or lost, invalidates the connect screen's root layout so it
 * redraws.
 */
package com.calmevia.tv.ui;

import android.view.View;

class ConnectFocusListener implements View.OnFocusChangeListener {

	final ConnectActivity activity;
	
	ConnectFocusListener(ConnectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.rootLayout.invalidate();
	}
	
}
