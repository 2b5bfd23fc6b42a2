/*
 * Turns a click on one of the ten rank item views into a game detail screen for the matching entry
 * of the activity's games list, passing the game id and a path built from that id.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.sdk.model.Game;
import com.calmevia.tv.R;
import com.calmevia.tv.views.GameDetailActivity;

/**
 * Opens the detail screen for the rank item clicked. Items 1 through 10 map to list indexes 0
 * through 9.
 */
class RankListClickListener implements View.OnClickListener {

	/**
	 * Supplies the games list, the context used to build intents, and startActivity.
	 */
	final RankListActivity activity;

	/**
	 * Only the activity reference is kept, so each click reads activity.games as it is at that
	 * moment, including a list loaded after construction.
	 */
	RankListClickListener(RankListActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		// Clicks before the games load do nothing.
		if (activity.games == null) {
			return;
		}

		// With fewer than ten games every click is ignored, even for items whose index exists,
		// because each case reads a fixed index up to 9.
		if (activity.games.size() < 10) {
			return;
		}

		switch (v.getId()) {
		case R.id.id_item1:
			// The id is passed along with "/newlyGame" plus that same id as the third argument.
			// View ids other than the ten items fall to default and do nothing.
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(0).getGameId(), "/newlyGame"
							+ activity.games.get(0).getGameId()));
			break;
		// Each later case repeats the first with the next index; e.g. id_item4 opens games.get(3)
		// with "/newlyGame" followed by that game's id.
		case R.id.id_item2:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(1).getGameId(), "/newlyGame"
							+ activity.games.get(1).getGameId()));
			break;
		case R.id.id_item3:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(2).getGameId(), "/newlyGame"
							+ activity.games.get(2).getGameId()));
			break;
		case R.id.id_item4:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(3).getGameId(), "/newlyGame"
							+ activity.games.get(3).getGameId()));
			break;
		case R.id.id_item5:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(4).getGameId(), "/newlyGame"
							+ activity.games.get(4).getGameId()));
			break;
		case R.id.id_item6:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(5).getGameId(), "/newlyGame"
							+ activity.games.get(5).getGameId()));
			break;
		case R.id.id_item7:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(6).getGameId(), "/newlyGame"
							+ activity.games.get(6).getGameId()));
			break;
		case R.id.id_item8:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(7).getGameId(), "/newlyGame"
							+ activity.games.get(7).getGameId()));
			break;
		case R.id.id_item9:
			activity.startActivity(GameDetailActivity.intentForGameId(
					activity.activityContext,
					activity.games.get(8).getGameId(), "/newlyGame"
							+ activity.games.get(8).getGameId()));
			break;
		// The last item reads index 9, the highest index the size check guarantees.
		case R.id.id_item10:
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
