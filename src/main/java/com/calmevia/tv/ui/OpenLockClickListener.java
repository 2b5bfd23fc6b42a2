/*
 * OK button of the close-lock dialog. It reads the password field from the dialog window at click
 * time and compares it with the "lockPassword" preference; on a mismatch it shows the input-error
 * toast and leaves the dialog open. On a match it stores 0 under "isLockOpened", switches lockItem
 * to the closed icon and title, cancels the dialog and shows the close-success toast.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class OpenLockClickListener implements View.OnClickListener {
    final ManageFragment owner;
    private final Window window;
    private final AlertDialog dialog;

    OpenLockClickListener(ManageFragment fragment, Window window, AlertDialog aldialog) {
        owner = fragment;
        this.window = window;
        dialog = aldialog;
    }

    @Override
    public void onClick(View view) {
        EditText password = (EditText) window.findViewById(R.id.lock_password);
        String content = password.getText().toString();
        // The comparison is exact: a stored "abc123" rejects both "abc123 " and "ABC123".
        if (!PreferenceUtil.getString(owner.getActivity(), "lockPassword").equals(content)) {
            ToastUtil.makeText(owner.getActivity(), owner.inputErrorToast, Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceUtil.putInt(owner.getActivity(), "isLockOpened", 0);
        ManageFragment.lockItem.setIcon(owner.getResources().getDrawable(R.drawable.ic_img_locka_press));
        ManageFragment.lockItem.setTitle(owner.lockClosedText);
        dialog.cancel();
        ToastUtil.makeText(owner.getActivity(), owner.closeSuccessToast, Toast.LENGTH_SHORT).show();
    }
}
