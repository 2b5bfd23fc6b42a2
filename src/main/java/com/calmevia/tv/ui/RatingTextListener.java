/*
 * Copies the text the rating control reports into the dialog's description view, replacing the
 * default set when the dialog was built.
 */
package com.calmevia.tv.ui;

import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.widget.TextSelectListener;

class RatingTextListener implements TextSelectListener {

	final RatingDialog dialog;

	RatingTextListener(RatingDialog d) {
		dialog = d;
	}

	@Override
	public void onTextSelected(String text) {
		TextView contentView = (TextView) dialog.dialog.getWindow()
				.findViewById(R.id.rating_content);
		contentView.setText(text);
	}

}
