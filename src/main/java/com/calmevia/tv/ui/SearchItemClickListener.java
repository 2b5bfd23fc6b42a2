/*
 * Opens the game detail screen for the clicked recommend entry, tagged with the "/home/search"
 * path. It indexes recommendGames by adapter position, so that list must follow the grid adapter's
 * order.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.views.GameDetailActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchItemClickListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = GameDetailActivity.intentForGame(
				activity.context, activity.recommendGames.get(position),
				"/home/search");
		activity.startActivity(intent);
	}

}
