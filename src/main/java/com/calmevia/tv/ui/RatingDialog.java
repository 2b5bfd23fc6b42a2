/*
 * Builds and immediately shows a rating dialog. It wires the submit and cancel buttons and the
 * rating control to small listener classes, which reach back through the package-visible dialog,
 * listener and ratingView fields.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.calmevia.tv.widget.RatingView;

public class RatingDialog {

	private Context context;

	Dialog dialog;
	RatingCallback listener;
	RatingView ratingView;

	public RatingDialog(Context c, RatingCallback l) {
		context = c;
		dialog = new AlertDialog.Builder(context, R.style.app_dialog_theme).create();
		// The dialog is shown before its content is set, so the custom layout replaces the window
		// content the AlertDialog installs when it is created; constructing the object therefore
		// already displays it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_rating);
		listener = l;

		ratingView = (RatingView) window.findViewById(R.id.rating_control);

		// Submit button
		View submitBtn = window.findViewById(R.id.selected_btn);
		submitBtn.setOnClickListener(new RatingSubmitListener(this));

		// Cancel button
		View cancelBtn = window.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new RatingCancelListener(this));

		String[] ratingContent = context.getResources().getStringArray(
				R.array.score_array);
		// Set default content description
		TextView contentView = (TextView) window
				.findViewById(R.id.rating_content);
		// The initial description is the last entry of score_array, shown until the rating control
		// reports a selection.
		contentView.setText(ratingContent[ratingContent.length - 1]);

		// Add listener to change content description dynamically
		ratingView.setOnRefreshTextListener(new RatingTextListener(this));

	}

	public void show() {
		dialog.show();
	}

}
