/*
 * Reports the rating view's current value to the callback when one was given, then closes the
 * dialog in either case.
 */
package com.calmevia.tv.ui;

import android.view.View;

class RatingSubmitListener implements View.OnClickListener {

	final RatingDialog dialog;

	RatingSubmitListener(RatingDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {

		if (dialog.listener != null) {
            dialog.listener.onRatingSubmitted(dialog.ratingView.getRating());
        }
        dialog.dialog.dismiss();
	}

}
