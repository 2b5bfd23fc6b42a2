/*
 * On every scroll, records the first visible position in firstSpan, the offset
 * SearchGridKeyListener subtracts to find the visible row for left-key focus.
 */
package com.calmevia.tv.ui;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchActivity activity;

	SearchScrollListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstSpan = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
