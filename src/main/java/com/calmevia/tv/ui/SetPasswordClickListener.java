/*
 * OK button of the set-password dialog. It reads the password from the window at click time and
 * rejects lengths outside 6 to 16 with the format-error toast. Otherwise it stores the text as
 * "lockPassword", sets "isLockOpened" to 1, closes the dialog, switches lockItem to the opened
 * icon and title, and shows the open-success toast.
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

class SetPasswordClickListener implements View.OnClickListener {
final ManageFragment owner;
private final Window window;
private final AlertDialog dialog;

SetPasswordClickListener(ManageFragment fragment, Window window, AlertDialog aldialog) {
    owner = fragment;
    this.window = window;
    dialog = aldialog;
}

@Override
public void onClick(View v) {
    EditText password = (EditText) window.findViewById(R.id.lock_password);
    String content = password.getText().toString();
    // Accepts 6 to 16 characters: "12345" (5) is rejected, "123456" passes, and 17 characters
    // fail.
    if (content.length() <= 5 || content.length() >= 17) {
        ToastUtil.makeText(owner.getActivity(), owner.formatErrorToast, Toast.LENGTH_SHORT).show();
        return;
    }
    PreferenceUtil.putString(owner.getActivity(), "lockPassword", content);
    PreferenceUtil.putInt(owner.getActivity(), "isLockOpened", 1);
    dialog.cancel();
    ManageFragment.lockItem.setIcon(owner.getResources().getDrawable(R.drawable.ic_img_liocka_press));
    ManageFragment.lockItem.setTitle(owner.lockOpenedText);
    ToastUtil.makeText(owner.getActivity(), owner.openSuccessToast, Toast.LENGTH_SHORT).show();
}
}
