/*
 * Checks the typed password against the stored lockPassword preference and, on a match, runs the
 * action named by the clicked button's label: it either starts the download through gameController
 * or installs the file at apkPath. The button's text both picks the branch and is rewritten in the
 * install branch. The dialog's window and the activity's fields are shared with
 * GameDetailActivity.
 */
package com.calmevia.tv.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

import java.io.File;

/**
 * Click handler for the lock-password dialog. The button's action runs only when the typed text
 * matches the stored password.
 */
class LockPasswordClickListener
        implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Window window;

    LockPasswordClickListener(GameDetailActivity activity, Window window, AlertDialog alertDialog) {
        this.activity = activity;
        this.window = window;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The field is looked up in the dialog's window, so the dialog must already be shown.
        EditText localEditText = ((EditText) this.window.findViewById(2131165288));
        // On a mismatch only the error toast below is shown, and the dialog stays open for another
        // try.
        if (localEditText.getText().toString().equals(PreferenceUtil.getString(activity, "lockPassword"))) {
            // The dialog is cancelled before the action, so it closes whichever branch follows.
            this.dialog.cancel();
            // The else branch runs only when the label equals the last string tested. Every other
            // label starts the download.
            if ((((Button) view).getText().equals(activity.getResources().getString(2131034445))) || (((Button) view).getText().equals(activity.getResources().getString(2131034449))) || (((Button) view).getText().equals(activity.getResources().getString(2131034448))) || !(((Button) view).getText().equals(activity.getResources().getString(2131034479)))) {
                // The confirmation toast is shown even when no controller exists and nothing
                // starts.
                ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034545), Toast.LENGTH_SHORT).show();
                if (activity.gameController != null) {
                    // The start time is recorded only when a controller exists to start the
                    // download.
                    activity.downloadStartTime = System.currentTimeMillis();
                    activity.gameController.startDownload();
                }
            } else {
                // Hides the progress container and changes the button label before handing the
                // stored apk path to fileInstaller.
                activity.progressContainer.setVisibility(View.INVISIBLE);
                ((Button) view).setText(activity.getResources().getString(2131034447));
                // apkPath must already hold the downloaded file's path, because a File is made
                // from it without any check.
                activity.fileInstaller.install(new File(activity.apkPath));
            }

        } else {
            ToastUtil.makeText(activity.getApplicationContext(), activity.getResources().getString(2131034546), Toast.LENGTH_SHORT).show();
        }
    }

    final GameDetailActivity activity;
}
