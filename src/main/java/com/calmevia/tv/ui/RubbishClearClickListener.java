/*
 * Starts the clear pass. It marks the scan button busy and unclickable so a second pass cannot be
 * started, then runs RubbishClearThread off the UI thread.
 */
package com.calmevia.tv.ui;

import android.view.View;

import com.calmevia.tv.R;

class RubbishClearClickListener implements View.OnClickListener {

	final RubbishClearActivity activity;

	RubbishClearClickListener(RubbishClearActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View arg0) {
		activity.scanButton
				.setBackgroundResource(R.drawable.clear_button_back_focused);
		activity.scanButton.setClickable(false);
		new RubbishClearThread(this).start();
	}

}
