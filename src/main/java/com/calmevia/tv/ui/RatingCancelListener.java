/*
 * Closes the rating dialog without reporting any rating to its callback.
 */
package com.calmevia.tv.ui;

import android.view.View;

class RatingCancelListener implements View.OnClickListener {

	final RatingDialog dialog;

	RatingCancelListener(RatingDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
