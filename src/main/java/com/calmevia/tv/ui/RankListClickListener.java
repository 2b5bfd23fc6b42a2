package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;

/**
 * Opens the detail screen for the rank button clicked. Buttons first through tenth map to list
 * indexes 0 through 9.
 */
class RankListClickListener implements View.OnClickListener {

	final RankListActivity activity;

	RankListClickListener(RankListActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		if (activity.games == null) {
			return;
		}

		// Clicks are ignored until at least ten games are loaded, so every index 0 to 9 used below
		// exists.
		if (activity.games.size() < 10) {
			return;
		}

		switch (v.getId()) {
		case R.id.first_button:
			// The id is passed along with "/newlyGame" plus that same id as the third argument.
			// View ids other than the ten buttons fall to default and do nothing.
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(0).getGameId(), "/newlyGame"
							+ activity.games.get(0).getGameId()));
			break;
		case R.id.second_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(1).getGameId(), "/newlyGame"
							+ activity.games.get(1).getGameId()));
			break;
		case R.id.third_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(2).getGameId(), "/newlyGame"
							+ activity.games.get(2).getGameId()));
			break;
		case R.id.fourth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(3).getGameId(), "/newlyGame"
							+ activity.games.get(3).getGameId()));
			break;
		case R.id.fifth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(4).getGameId(), "/newlyGame"
							+ activity.games.get(4).getGameId()));
			break;
		case R.id.sixth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(5).getGameId(), "/newlyGame"
							+ activity.games.get(5).getGameId()));
			break;
		case R.id.seventh_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(6).getGameId(), "/newlyGame"
							+ activity.games.get(6).getGameId()));
			break;
		case R.id.eighth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(7).getGameId(), "/newlyGame"
							+ activity.games.get(7).getGameId()));
			break;
		case R.id.ninth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(8).getGameId(), "/newlyGame"
							+ activity.games.get(8).getGameId()));
			break;
		case R.id.tenth_button:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(9).getGameId(), "/newlyGame"
							+ activity.games.get(9).getGameId()));
			break;
		default:
			break;
		}

	}

}
