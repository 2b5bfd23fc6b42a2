/*
 * Handler built by the downloaded fragment; its switch on the message code has no cases, so every
 * message is ignored.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;

class DownloadedHandler extends Handler {
    final DownloadedFragment fragment;

    DownloadedHandler(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
        }
    }
}
