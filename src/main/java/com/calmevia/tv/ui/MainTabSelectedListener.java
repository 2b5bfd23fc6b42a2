/*
 * Records the tab itself as well as turning the pager, so currentTab is right even when the pager
 * is already on that page and raises no page change.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.widget.TabSelectListener;

/**
 * Turns the pager to the tab chosen in the tab bar.
 */
class MainTabSelectedListener implements TabSelectListener {
	final MainActivity activity;

	MainTabSelectedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int tabIndex) {
		activity.viewPager.setCurrentItem(tabIndex);
		activity.currentTab = tabIndex;
	}
}
