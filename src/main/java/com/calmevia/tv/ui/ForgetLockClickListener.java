/*
 * Click handler for the forget-password button of the close-lock dialog: cancels that dialog, then
 * asks the fragment to show the multiplication challenge that can turn the lock off.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

class ForgetLockClickListener implements View.OnClickListener {
    final ManageFragment owner;
    private final AlertDialog dialog;

    ForgetLockClickListener(ManageFragment fragment, AlertDialog aldialog) {
        owner = fragment;
        dialog = aldialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.cancel();
        owner.showMathDialog();
    }
}
