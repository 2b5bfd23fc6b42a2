/*
 * Turns the grid's scroll callbacks into calls to the fragment's three scroll hooks.
 */
package com.calmevia.tv.base;

import android.widget.AbsListView;

/**
 * Reports the grid's scrolling to the fragment: a start with the first visible position, an end
 * with the last one, and each change with the first one.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
	final BaseFragment fragment;

	GridScrollListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle means scrolling has stopped. Touch scrolling and fling both count as a start, so a
		// fling that follows a drag reports a start twice.
		if (scrollState == SCROLL_STATE_IDLE) {
			fragment.onScrollEnd(view.getLastVisiblePosition());
		} else {
			fragment.onScrollStart(view.getFirstVisiblePosition());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Called for each scroll step, with the first visible position each time.
		fragment.onScrollChanged(firstVisibleItem);
	}
}
