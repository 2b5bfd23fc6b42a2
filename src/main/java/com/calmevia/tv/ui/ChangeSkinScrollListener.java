/*
 * Each change of scroll state makes the activity's icon loader refresh; individual scroll
 * positions are ignored.
 */
package com.calmevia.tv.ui;

import android.widget.AbsListView;

class ChangeSkinScrollListener implements AbsListView.OnScrollListener {

	final ChangeSkinActivity activity;
	
	ChangeSkinScrollListener(ChangeSkinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.iconLoader.refresh();
	}
	
}
