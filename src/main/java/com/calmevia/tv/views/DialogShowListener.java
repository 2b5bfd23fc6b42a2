/*
 * Show listener for a GameDetailActivity dialog; onShow is empty, so showing the dialog runs
 * nothing here.
 */
package com.calmevia.tv.views;

import android.content.DialogInterface;

class DialogShowListener
        implements DialogInterface.OnShowListener {
    DialogShowListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    final GameDetailActivity activity;
}
