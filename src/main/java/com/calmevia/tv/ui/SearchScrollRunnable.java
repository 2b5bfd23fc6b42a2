/*
 * Moves the games grid's selection to its first visible item.
 */
package com.calmevia.tv.ui;

class SearchScrollRunnable implements Runnable {

	final SearchActivity activity;

	SearchScrollRunnable(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.gamesGrid.setSelection(activity.gamesGrid
				.getFirstVisiblePosition());
	}

}
