package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CopyrightWebViewClient extends WebViewClient{
	final CopyrightActivity activity;
	
	public CopyrightWebViewClient(CopyrightActivity activity) {
		this.activity = activity;
	}	
	
	/**
	 * Back or gamepad B finishes the activity. The super result is still returned, so the key is
	 * not consumed here.
	 */
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		//add android TV key event support
		//close the page when KEYCODE_BACK or KEYCODE_BUTTON_B is pressed
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
			activity.finish();			
		}
		return super.shouldOverrideKeyEvent(view, event);
	}

	
}
