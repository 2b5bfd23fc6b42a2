/*
 * Cancel button of the set-password dialog: cancels it without storing anything, so the lock state
 * stays as it was.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

class SetPasswordCancelListener implements View.OnClickListener {
final ManageFragment owner;
private final AlertDialog dialog;

SetPasswordCancelListener(ManageFragment fragment, AlertDialog aldialog) {
    owner = fragment;
    dialog = aldialog;
}

@Override
public void onClick(View v) {
    dialog.cancel();
}
}
