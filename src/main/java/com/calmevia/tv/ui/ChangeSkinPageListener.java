package com.calmevia.tv.ui;

import com.calmevia.tv.widget.EndRowListener;

/**
 * Tells the skin grid when its last row is reached and asks the activity for the next page at that
 * point; the left, top and right edges never count as edges.
 */
class ChangeSkinPageListener implements EndRowListener {

	final ChangeSkinActivity activity;
	
	ChangeSkinPageListener(ChangeSkinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isBottomEdge(int visibleItemCount, int totalItemCount) {
		// With 9 skins this gives (9-1)/4 = 2, which is compared against totalItemCount.
		int totalPageCount = (activity.skins.size() - 1)/4 ;
		if (totalItemCount == totalPageCount && activity.nextPage != 0)
			activity.loadNextPage();
		return totalItemCount == totalPageCount;
	}
	
	@Override
	public boolean isLeftEdge(int totalItemCount, int index) {
		return false;
	}
	
	@Override
	public boolean isTopEdge(int totalItemCount, int index) {
		return false;
	}
	
	@Override
	public boolean isRightEdge(int totalItemCount, int index) {
		return false;
	}
	
}
