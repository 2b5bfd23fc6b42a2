/*
 * Key listener for the last tile. Right asks the scroll view to skip its next key event, and left
 * sets leftEdgeReached.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.storage.PreferenceUtil;

class CategoryLastItemKeyListener implements View.OnKeyListener {

	final CategoryFragment owner;
	
	CategoryLastItemKeyListener( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			owner.scrollView.skipNextKeyEvent();
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			owner.leftEdgeReached = true;
		}
		
		// This runs for every key event, down or up, storing direct = 2. Returning false lets
		// normal handling go on.
		PreferenceUtil.setIntPreferences( owner.getActivity(),
						"direct", 2);
		
		return false;
	}
}
