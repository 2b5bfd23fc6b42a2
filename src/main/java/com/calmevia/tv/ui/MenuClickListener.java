/*
 * Single click handler for every item on the management screen, telling them apart by view ID.
 * Most items start an activity through the fragment, and the cloud item only shows an expired
 * toast. The lock item branches on the "isLockOpened" preference: 1 opens the password-checking
 * close dialog in the fragment, and any other value shows a notice whose OK leads on to the
 * set-password dialog.
 */
package com.calmevia.tv.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

class MenuClickListener implements View.OnClickListener {
final ManageFragment owner;

MenuClickListener(ManageFragment fragment) {
    owner = fragment;
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.tvCloud:
            ToastUtil.makeText(owner.getActivity(), R.string.cloud_expired, Toast.LENGTH_SHORT).show();
            break;
        case R.id.tvSpeedUp:
            owner.startActivity(new Intent(owner.getActivity(), MemoryClearActivity.class));
            break;
        case R.id.tvRubbishClear:
            owner.startActivity(new Intent(owner.getActivity(), RubbishClearActivity.class));
            break;
        case R.id.tvDownloading:
            owner.startActivity(new Intent(owner.getActivity(), DownLoadingManageActivity.class));
            break;
        case R.id.tvDownloaded:
            owner.startActivity(new Intent(owner.getActivity(), DownLoadedManageActivity.class));
            break;
        case R.id.tvNeedUpate:
            owner.startActivity(new Intent(owner.getActivity(), NeedUpdateActivity.class));
            break;
        case R.id.tvCommonSetting:
            owner.startActivity(new Intent(owner.getActivity(), SystemSettingActivity.class));
            break;
        case R.id.tvUninstall:
            owner.startActivity(new Intent(owner.getActivity(), UninstallAppActivity.class));
            break;
        case R.id.tvLock:
            // A value of 1 means a password is set, as written by SetPasswordClickListener.
            int isLockOpen = PreferenceUtil.getInt(owner.getActivity(), "isLockOpened");
            if (isLockOpen == 1) {
                owner.showCloseLockDialog();
            } else {
                // Built here rather than in the fragment. show comes before setContentView so that
                // the AlertDialog's own layout does not replace the notice view.
                final AlertDialog dialog = new AlertDialog.Builder(owner.getActivity(), R.style.TransparentDialog).create();
                dialog.setOnShowListener(new LockOpenShowListener(this));
                dialog.show();
                final Window window = dialog.getWindow();
                View noticeView = ManageFragment.buildNoticeView(owner, R.layout.dialog_open_lock);
                window.setContentView(noticeView);
                // Cancel just closes the notice; OK closes it and opens the set-password dialog
                // through this listener's owner.
                window.findViewById(R.id.lock_cancel).setOnClickListener(new NoticeCancelClickListener(this, dialog));
                window.findViewById(R.id.lock_ok).setOnClickListener(new NoticeOkClickListener(this, dialog));
            }
            break;
        case R.id.tvAboutUs:
            owner.startActivity(new Intent(owner.getActivity(), AboutUsActivity.class));
            break;
        // Any other view ID is ignored.
        default:
            break;
    }
}
}
