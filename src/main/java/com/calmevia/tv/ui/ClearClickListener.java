/*
 * Clears the keyword and runs LetterClickListener.search again; its empty-keyword branch stops any
 * running search and empties the results.
 */
package com.calmevia.tv.ui;

import android.view.View;

/**
 * Empties the keyword, which brings the suggestions back.
 */
class ClearClickListener implements View.OnClickListener {

	final SearchActivity activity;

	ClearClickListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
		LetterClickListener.search(activity);
	}
}
