/*
 * Relays every gamepad service-status callback to the connect activity's handler as an empty
 * message with code 2, dropping both arguments.
 */
package com.calmevia.tv.ui;

import com.belrorix.gamepad.GamePadConnectionListener;

class ConnectStateListener implements GamePadConnectionListener {
    final ConnectActivity activity;

    ConnectStateListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceStatus(int connected, String device) {
        //通知主线程刷新界面
        activity.handler.sendEmptyMessage(2);
    }
}
