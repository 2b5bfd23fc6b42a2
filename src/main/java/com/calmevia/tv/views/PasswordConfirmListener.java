/*
 * Confirm-button handler of the lock-password dialog. It compares the typed text with the stored
 * "lockPassword" preference and unlocks the game controller on a match. Either way, the result is
 * reported by a toast.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class PasswordConfirmListener
        implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Window window;

    PasswordConfirmListener(GameDetailActivity activity, Window window, AlertDialog alertDialog) {
        this.activity = activity;
        this.window = window;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        EditText localEditText = ((EditText) this.window.findViewById(2131165288));
        // This is an exact, case-sensitive string match with the text of the dialog's EditText.
        if (localEditText.getText().toString().equals(PreferenceUtil.getString(activity, "lockPassword"))) {
            // The dialog is closed before the controller is told, and it stays open on a mismatch
            // so the user can try again.
            this.dialog.cancel();
            activity.gameController.onPasswordConfirmed();
            ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034545), Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034546), Toast.LENGTH_SHORT).show();
        }
    }

    final GameDetailActivity activity;
}
