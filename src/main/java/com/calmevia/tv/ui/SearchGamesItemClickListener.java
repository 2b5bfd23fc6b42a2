/*
 * Builds the game detail intent from the clicked result and passes "/home/search" along with it.
 * Clicks rely on the grid showing the same searchGames list, which search() clears when the
 * keyword is empty.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.views.GameDetailActivity;

/**
 * Opens the detail of the search result clicked; position indexes searchGames.
 */
class SearchGamesItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchGamesItemClickListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = GameDetailActivity.intentForGame(activity.context,
				activity.searchGames.get(position), "/home/search");
		activity.startActivity(intent);
	}
}
