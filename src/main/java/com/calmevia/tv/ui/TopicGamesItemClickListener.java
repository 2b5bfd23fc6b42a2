/*
 * Casts the adapter's item at the clicked position to Game and passes it to the activity, so the
 * list's adapter must hold Game items.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.sdk.model.Game;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Opens the game clicked in the subject's list.
 */
class TopicGamesItemClickListener implements AdapterView.OnItemClickListener {

	final SubjectDetailActivity activity;

	TopicGamesItemClickListener(SubjectDetailActivity ac) {
		activity = ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onGameClick((Game) parent.getAdapter().getItem(position));
	}
}
