/*
 * Keeps the pager page and the shown score in step with the selected tab, using the tab position
 * as both page index and score index.
 */
package com.calmevia.tv.ui;

import com.calmevia.tv.widget.TabSelectListener;

class ScoreBoardTabListener implements TabSelectListener {

	final ScoreBoardActivity activity;

	ScoreBoardTabListener(ScoreBoardActivity ac) {
		activity = ac;
	}

	@Override
	public void onTabSelected(int position) {
		activity.mViewPager.setCurrentItem(position);
		activity.showScore(position);
	}

}
