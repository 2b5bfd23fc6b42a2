/*
 * Show callback for the multiplication dialog; onShow is empty and does nothing.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;

class MathShowListener implements DialogInterface.OnShowListener {
final ManageFragment owner;

MathShowListener(ManageFragment fragment) {
    owner = fragment;
}

@Override
public void onShow(DialogInterface dialog) {
}
}
