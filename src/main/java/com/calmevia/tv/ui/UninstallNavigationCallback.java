package com.calmevia.tv.ui;

import com.calmevia.tv.widget.EndRowListener;

class UninstallNavigationCallback implements EndRowListener {
	
	final UninstallAppActivity activity;
	
	UninstallNavigationCallback( UninstallAppActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean isTopEdge(int column, int row) {
		return false;
	}

	/**
	 * column counts in a four-column grid: 0 is the left edge and 3 the right. The top edge is
	 * never reported.
	 */
	@Override
	public boolean isRightEdge(int column, int row) {
		return column == 3;
	}

	@Override
	public boolean isLeftEdge(int column, int row) {
		return column == 0;
	}

	// Four items per row: true on the last row
	@Override
	public boolean isBottomEdge(int column, int row) {
		// Example: 9 apps give (9-1)/4 = 2, so row 2 is the bottom. With no apps, -1/4 truncates
		// to 0.
		return row == (activity.installedApps.size() - 1) / 4;
	}
}
