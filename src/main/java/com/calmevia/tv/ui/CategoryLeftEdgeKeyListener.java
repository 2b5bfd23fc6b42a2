/*
 * On tiles 8 to 10, pressing left sets the fragment's static leftEdgeReached flag. Returning false
 * keeps the key for normal focus movement.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class CategoryLeftEdgeKeyListener implements View.OnKeyListener {

	final CategoryFragment owner;
	
	CategoryLeftEdgeKeyListener( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			owner.leftEdgeReached = true;
		}
		return false;
	}
	
}
