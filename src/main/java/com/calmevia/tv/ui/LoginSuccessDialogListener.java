/*
 * Dismisses the dialog before finishing, because a dialog still showing when its activity is
 * destroyed leaks that activity's window.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * The OK button of the user-info dialog: closes the dialog and the login screen.
 */
class LoginSuccessDialogListener implements View.OnClickListener {

    final LoginActivity activity;
    final AlertDialog dialog;

    LoginSuccessDialogListener(LoginActivity ac, AlertDialog dialog) {
        activity = ac;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
