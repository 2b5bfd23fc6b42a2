/*
 * Installs a loaded scoreboard into the activity. It stores the data, builds week and total
 * adapters from it, binds them to the two lists, and shows the score for tab 0 when a user is
 * known.
 */
package com.calmevia.tv.ui;

import com.calmevia.sdk.model.PointWrapper;
import com.calmevia.tv.adapter.UserPointAdapter;
import com.calmevia.tv.loader.ScoreBoardLoadListener;

class ScoreBoardDataListener implements ScoreBoardLoadListener {

	final ScoreBoardActivity activity;

	ScoreBoardDataListener(ScoreBoardActivity ac) {
		activity = ac;
	}

	@Override
	public void onLoaded(PointWrapper scorebaord) {
		activity.mPoints = scorebaord;
		activity.mWeekAdapter = new UserPointAdapter(activity,
				activity.mPoints.getWeekPoints());
		activity.mTotalAdapter = new UserPointAdapter(activity,
				activity.mPoints.getTotalPoints());
		activity.mWeekList.setAdapter(activity.mWeekAdapter);
		activity.mTotalList.setAdapter(activity.mTotalAdapter);
		activity.mWeekAdapter.notifyDataSetChanged();
		activity.mTotalAdapter.notifyDataSetChanged();

		// When mUser is null only the lists are filled.
		if (activity.mUser != null) {
			activity.showScore(0);
		}

	}

}
