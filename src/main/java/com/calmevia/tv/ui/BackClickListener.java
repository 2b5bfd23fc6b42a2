/*
 * Acts as the backspace key of the on-screen keyboard and shares LetterClickListener.search, so a
 * shorter keyword restarts the search just as a typed letter does.
 */
package com.calmevia.tv.ui;

import android.view.View;

/**
 * Deletes the keyword's last letter and searches again; with no keyword left, leaves the screen.
 */
class BackClickListener implements View.OnClickListener {

	final SearchActivity activity;

	BackClickListener(SearchActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.keywordEdit.getText().toString();
		if (keyword.length() == 0) {
			activity.finish();
			return;
		}
		// Example: "mar" becomes "ma"; a one-letter keyword becomes empty, and search() answers
		// that by showing the suggestions.
		activity.keywordEdit.setText(keyword.substring(0, keyword.length() - 1));
		LetterClickListener.search(activity);
	}
}
