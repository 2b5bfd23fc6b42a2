package com.calmevia.tv.ui;

import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.tv.adapter.UserPointAdapter;
import com.calmevia.tv.loader.ScoreBoardLoadListener;

/**
 * Builds the week list (first) and total list (second) from the loaded board.
 */
class ScoreBoardDataListener implements ScoreBoardLoadListener {

	final ScoreBoardActivity activity;

	ScoreBoardDataListener(ScoreBoardActivity ac) {
		activity = ac;
	}

	@Override
	public void onLoaded(PointWrapper scorebaord) {
		activity.scoreBoard = scorebaord;
		activity.firstAdapter = new UserPointAdapter(activity,
				activity.scoreBoard.getWeekPoints());
		activity.secondAdapter = new UserPointAdapter(activity,
				activity.scoreBoard.getTotalPoints());
		activity.firstList.setAdapter(activity.firstAdapter);
		activity.secondList.setAdapter(activity.secondAdapter);
		activity.firstAdapter.notifyDataSetChanged();
		activity.secondAdapter.notifyDataSetChanged();

		// The score panel is filled only when a user is set, starting with tab 0.
		if (activity.user != null) {
			activity.showScore(0);
		}

	}

}
