/*
 * Click listener for the connect screen; its onClick does nothing.
 */
package com.calmevia.tv.ui;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {

	final ConnectActivity activity;
	
	ConnectClickListener(ConnectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}

}
