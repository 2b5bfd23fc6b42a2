/*
 * Makes the grid focusable first, because requestFocus does nothing on a view that cannot take
 * focus. It then selects the first visible suggestion rather than position 0.
 */
package com.calmevia.tv.ui;

/**
 * Moves focus into the suggestions, on the first one visible.
 */
class RecommendFocusRunnable implements Runnable {

	final SearchActivity activity;

	RecommendFocusRunnable(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.recommendGrid.setFocusable(true);
		activity.recommendGrid.requestFocus();
		activity.recommendGrid.setSelection(activity.recommendGrid.getFirstVisiblePosition());
	}
}
