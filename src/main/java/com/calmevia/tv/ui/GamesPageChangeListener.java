package com.calmevia.tv.ui;

/**
 * All three callbacks are empty, so attaching this listener has no effect.
 */
class GamesPageChangeListener implements android.support.v4.view.bn {

	final CategoryGamesActivity activity;
	
	GamesPageChangeListener( CategoryGamesActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void a( int curPageIndex) {

	}

	@Override
	public void a( int curPageIndex, float arg1, int arg2) {

	}

	@Override
	public void b( int curPageIndex) {

	}
}
