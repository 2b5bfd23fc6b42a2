/*
 * Records only the first visible position on every scroll callback and ignores scroll state
 * changes, so secondSpan always holds the grid's current top item.
 */
package com.calmevia.tv.ui;

import android.widget.AbsListView;

class SearchGamesScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity activity;

	SearchGamesScrollListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// SearchListKeyListener uses this value to work out which on-screen row is selected.
		activity.secondSpan = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
