/*
 * Keeps D-pad focus inside the two-column recommend grid except at its left edge. There it hands
 * focus to the back button or to a letter button chosen by the visible row.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchGridKeyListener implements View.OnKeyListener {

	final SearchActivity activity;

	SearchGridKeyListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // right
			// In two columns odd positions are the right column, so a right press there is
			// consumed.
			if (activity.recommendGrid.getSelectedItemPosition() % 2 == 1) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // down
			// Down is consumed on the last two positions; e.g. with 8 items those are 6 and 7.
			// This check and the up check apply to both press and release.
			if (activity.recommendGrid.getSelectedItemPosition() == activity.recommendGrid
					.getAdapter().getCount() - 1
					|| activity.recommendGrid.getSelectedItemPosition() == activity.recommendGrid
							.getAdapter().getCount() - 2) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // up
			// Up is consumed on positions 0 and 1, the top row.
			if (activity.recommendGrid.getSelectedItemPosition() == 0
					|| activity.recommendGrid.getSelectedItemPosition() == 1) {
				return true;
			}
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// A left press on an even position above 0 is always consumed; position 0 falls
			// through and returns false.
			if (activity.recommendGrid.getSelectedItemPosition() > 0
					&& activity.recommendGrid.getSelectedItemPosition() % 2 == 0) {
				// firstSpan is the first visible position, so halving the difference gives the
				// visible row: row 0 goes to the back button and rows 1 to 3 to fixed letter
				// buttons; e.g. position 10 with firstSpan 4 gives 6 / 2 = 3.
				if (activity.recommendGrid.getSelectedItemPosition()
						- activity.firstSpan == 0) {
					// Select Back button
					if (activity.backButton != null) {
						activity.backButton.requestFocus();
					}
				} else if ((activity.recommendGrid.getSelectedItemPosition() - activity.firstSpan) / 2 == 1) {
					if (activity.letterButtons != null
							&& activity.letterButtons[11] != null) {
						activity.letterButtons[11].requestFocus();
					}
				} else if ((activity.recommendGrid.getSelectedItemPosition() - activity.firstSpan) / 2 == 2) {
					if (activity.letterButtons != null
							&& activity.letterButtons[23] != null) {
						activity.letterButtons[23].requestFocus();
					}
				} else if ((activity.recommendGrid.getSelectedItemPosition() - activity.firstSpan) / 2 == 3) {
					if (activity.letterButtons != null
							&& activity.letterButtons[29] != null) {
						activity.letterButtons[29].requestFocus();
					}
				}
				return true;
			}

		}

		return false;
	}

}
