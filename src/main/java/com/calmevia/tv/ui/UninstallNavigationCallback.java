package com.calmevia.tv.ui;

import com.calmevia.tv.widget.EndRowListener;

class UninstallNavigationCallback implements EndRowListener {
	
	final UninstallAppActivity activity;
	
	UninstallNavigationCallback( UninstallAppActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean isTopEdge(int id, int position) {
		return false;
	}

	/**
	 * id is the column in a four-column grid: 0 is the left edge and 3 the right. The top edge is
	 * never reported.
	 */
	@Override
	public boolean isRightEdge(int id, int position) {
		return id == 3;
	}

	@Override
	public boolean isLeftEdge(int id, int position) {
		return id == 0;
	}

	// Four items per row: true on the last row
	@Override
	public boolean isBottomEdge(int id, int position) {
		// Example: 9 apps give (9-1)/4 = 2, so row 2 is the bottom. With no apps, -1/4 truncates
		// to 0.
		return position == (activity.installedApps.size() - 1) / 4;
	}
}
