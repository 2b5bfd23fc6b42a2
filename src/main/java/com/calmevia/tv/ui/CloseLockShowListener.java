/*
 * Show callback for the close-lock dialog built in ManageFragment; its onShow does nothing when
 * the dialog appears.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;

class CloseLockShowListener implements DialogInterface.OnShowListener {
final ManageFragment owner;

CloseLockShowListener(ManageFragment fragment) {
    owner = fragment;
}

@Override
public void onShow(DialogInterface arg0) {
}
}
