/*
 * Runs after every layout pass of the window, not only after scrolls, so firstVisibleIndex and
 * lastVisibleIndex also follow data changes and resizes.
 */
package com.calmevia.tv.ui;

import android.view.ViewTreeObserver;

/**
 * Keeps the range of games on screen up to date after each layout of the list.
 */
class GamesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SubjectDetailActivity activity;

	GamesLayoutListener(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void onGlobalLayout() {
		activity.firstVisibleIndex = activity.gamesList.getFirstVisiblePosition();
		activity.lastVisibleIndex = activity.gamesList.getLastVisiblePosition();
	}
}
