/*
 * On a right D-pad key, on press or release, makes both result grids focusable so focus can enter
 * them; returning false lets normal key handling still move the focus.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchFocusKeyListener implements View.OnKeyListener {

	final SearchActivity activity;

	SearchFocusKeyListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			activity.recommendGrid.setFocusable(true);
			activity.gamesGrid.setFocusable(true);
		}
		return false;
	}

}
