/*
 * Show callback for the lock notice dialog opened from MenuClickListener; onShow is empty and adds
 * no behavior.
 */
package com.calmevia.tv.ui;

import android.content.DialogInterface;

class LockOpenShowListener implements DialogInterface.OnShowListener {
final MenuClickListener owner;

LockOpenShowListener(MenuClickListener listener) {
    owner = listener;
}

@Override
public void onShow(DialogInterface dialog) {
}
}
