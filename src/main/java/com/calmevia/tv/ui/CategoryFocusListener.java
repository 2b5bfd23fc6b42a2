/*
 * Redraws the root layout on every tile focus change. The tile tagged noScroll (tile 4) also turns
 * off scroll-view touch, whether it gains or loses focus.
 */
package com.calmevia.tv.ui;

import android.view.View;

class CategoryFocusListener implements View.OnFocusChangeListener {

	final CategoryFragment owner;
	
	
	CategoryFocusListener( CategoryFragment owner ) {
		this.owner = owner;
		
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getTag() != null && view.getTag().equals("noScroll"))
			owner.scrollView.setTouchEnabled(Boolean.valueOf(false));
		owner.rootLayout.invalidate();
	}
}
