/*
 * Checks the answer typed into the multiplication dialog against operandA times operandB, read
 * from the fragment at click time so that a refresh is honored. A wrong answer only shows the
 * key-error toast and leaves the dialog open. A right one stores 0 under "isLockOpened", switches
 * the static lockItem to the closed icon and title, cancels the dialog and shows the close-success
 * toast.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class MathAnswerClickListener implements View.OnClickListener {
    final ManageFragment owner;
    private final EditText answerField;
    private final AlertDialog dialog;

    MathAnswerClickListener(ManageFragment fragment, EditText edittext, AlertDialog aldialog) {
        owner = fragment;
        answerField = edittext;
        dialog = aldialog;
    }

    @Override
    public void onClick(View v) {
        int result = owner.operandA * owner.operandB;
        // Compared as text: for 12×34 only exactly "408" passes, while " 408" or "0408" fail.
        if (!answerField.getText().toString().equals(new StringBuilder().append(result).toString())) {
            ToastUtil.makeText(owner.getActivity(), owner.keyErrorToast, Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceUtil.putInt(owner.getActivity(), "isLockOpened", 0);
        ManageFragment.lockItem.setIcon(owner.getResources().getDrawable(R.drawable.ic_img_locka_press));
        ManageFragment.lockItem.setTitle(owner.lockClosedText);
        dialog.cancel();
        ToastUtil.makeText(owner.getActivity(), owner.closeSuccessToast, Toast.LENGTH_SHORT).show();
    }
}
