/*
 * Key listener on tile 0: pressing left stores direct = 1, so setUserVisibleHint focuses the last
 * tile when the page next becomes visible. The key is not consumed.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

import com.calmevia.tv.storage.PreferenceUtil;

class CategoryLeftKeyListener implements View.OnKeyListener {

	final CategoryFragment owner;
	
	CategoryLeftKeyListener( CategoryFragment owner ) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			PreferenceUtil.setIntPreferences(
					owner.getActivity(),
					"direct", 1);
		}
		return false;
	}
	
}
