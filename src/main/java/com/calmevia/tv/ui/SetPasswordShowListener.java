/*
 * Show callback for the set-password dialog; its onShow is empty and adds no behavior.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;

class SetPasswordShowListener implements DialogInterface.OnShowListener {
final ManageFragment owner;

SetPasswordShowListener(ManageFragment fragment) {
    owner = fragment;
}

@Override
public void onShow(DialogInterface arg0) {
}
}
