/*
 * On tiles 4 and 6, pressing right scrolls the category scroll view to its end. Returning false
 * still lets focus move normally.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class CategoryRightKeyListener implements View.OnKeyListener {

	final CategoryFragment owner;
	
	CategoryRightKeyListener( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			owner.scrollView.scrollToEnd();
		}
		return false;
	}
}
