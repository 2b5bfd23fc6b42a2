/*
 * Applies the same D-pad rules as the recommend grid's key listener to the two-column games grid,
 * using secondSpan as that grid's first visible position.
 */
package com.calmevia.tv.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchListKeyListener implements View.OnKeyListener {

	final SearchActivity activity;

	SearchListKeyListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // right
			// Odd positions are the right column, so a right press there is consumed.
			if (activity.gamesGrid.getSelectedItemPosition() % 2 == 1) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // down
			// Down is consumed on the last two positions; e.g. with 6 items those are 4 and 5.
			if (activity.gamesGrid.getSelectedItemPosition() == activity.gamesGrid
					.getAdapter().getCount() - 1
					|| activity.gamesGrid.getSelectedItemPosition() == activity.gamesGrid
							.getAdapter().getCount() - 2) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // up
			// Up is consumed on positions 0 and 1.
			if (activity.gamesGrid.getSelectedItemPosition() == 0
					|| activity.gamesGrid.getSelectedItemPosition() == 1) {
				return true;
			}
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // left
			// A left press on an even position above 0 is always consumed, even when no button
			// takes focus.
			if (activity.gamesGrid.getSelectedItemPosition() > 0
					&& activity.gamesGrid.getSelectedItemPosition() % 2 == 0) {
				// Halving the offset from secondSpan gives the visible row; e.g. position 8 with
				// secondSpan 6 gives 2 / 2 = 1, so letterButtons[11] takes focus.
				if (activity.gamesGrid.getSelectedItemPosition()
						- activity.secondSpan == 0) {
					// back button
					if (activity.backButton != null) {
						activity.backButton.requestFocus();
					}
				} else if ((activity.gamesGrid.getSelectedItemPosition() - activity.secondSpan) / 2 == 1) {
					if (activity.letterButtons != null
							&& activity.letterButtons[11] != null) {
						activity.letterButtons[11].requestFocus();
					}
				} else if ((activity.gamesGrid.getSelectedItemPosition() - activity.secondSpan) / 2 == 2) {
					if (activity.letterButtons != null
							&& activity.letterButtons[23] != null) {
						activity.letterButtons[23].requestFocus();
					}
				} else if ((activity.gamesGrid.getSelectedItemPosition() - activity.secondSpan) / 2 == 3) {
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
