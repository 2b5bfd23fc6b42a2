/*
 * Drives the keyword search for all the keyboard buttons. Each letter or deletion ends in
 * search(), which replaces one KeywordSearchPresenter with another and switches the screen between
 * suggestions, loading and results.
 */
package com.calmevia.tv.ui;

import android.view.View;
import android.widget.Button;

import com.calmevia.tv.presenter.KeywordSearchPresenter;

/**
 * Adds the key's letter to the keyword and searches for it.
 */
class LetterClickListener implements View.OnClickListener {

	final SearchActivity activity;

	LetterClickListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		// append adds the button's label, so each key's text must be the letter it types.
		activity.keywordEdit.append(((Button) v).getText());
		search(activity);
	}

	/**
	 * Searches for the keyword now in the edit box as onResume does, after stopping the earlier
	 * search so that its answer is dropped. An empty keyword shows the suggestions again.
	 */
	static void search(SearchActivity activity) {
		if (activity.searchPresenter != null) {
			activity.searchPresenter.stop();
			activity.searchPresenter = null;
		}
		activity.noResultLayout.setVisibility(View.GONE);
		String keyword = activity.keywordEdit.getText().toString();
		if (keyword.length() == 0) {
			activity.loadingText.setVisibility(View.GONE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.loadingAnimation.stop();
			// The results are cleared and the adapter is told, so the hidden grid holds no old
			// games when it shows again.
			activity.searchGames.clear();
			activity.gamesAdapter.notifyDataSetChanged();
			activity.resultTipView.setText(activity.resultTip);
			activity.gamesGrid.setVisibility(View.INVISIBLE);
			activity.recommendGrid.setVisibility(View.VISIBLE);
			return;
		}
		activity.searchPresenter = new KeywordSearchPresenter(activity, activity, keyword);
		// start and then resume take the new presenter through the same steps an activity resume
		// would.
		activity.searchPresenter.start();
		activity.searchPresenter.resume();
		activity.loadingText.setVisibility(View.VISIBLE);
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.loadingAnimation.start();
		activity.gamesGrid.setVisibility(View.GONE);
		activity.recommendGrid.setVisibility(View.GONE);
	}
}
