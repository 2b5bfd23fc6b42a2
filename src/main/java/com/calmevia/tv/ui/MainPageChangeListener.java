/*
 * Follows the pager: when a page is selected, it highlights that tab, scrolls the tab strip to it
 * and records it in currentTab. MainTabSelectedListener handles the other direction.
 */
package com.calmevia.tv.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar and currentTab on the page the pager shows.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		MainActivity.tabIndicator.setTabSelected(position);
		MainActivity.tabIndicator.scrollToTab(position, 0);
		activity.currentTab = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
