/*
 * Receives the games pager's page-selected, page-scrolled and scroll-state callbacks and takes no
 * action on any of them.
 */
package com.calmevia.tv.ui;

class GamesPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final CategoryGamesActivity activity;
	
	GamesPageChangeListener( CategoryGamesActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onPageSelected( int curPageIndex) {

	}

	@Override
	public void onPageScrolled( int curPageIndex, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged( int curPageIndex) {

	}
}
