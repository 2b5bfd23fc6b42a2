/*
 * Handles a click that dismisses a GameDetailActivity dialog, then asks the activity to show its
 * math retry dialog.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener
        implements View.OnClickListener {
    private final AlertDialog dialog;

    DialogCancelListener(GameDetailActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The current dialog is cancelled before the retry dialog is requested.
        this.dialog.cancel();
        activity.showMathRetryDialog();
    }

    final GameDetailActivity activity;
}
