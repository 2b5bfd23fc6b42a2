package com.calmevia.tv.ui;

import com.belrorix.gamepad.s;

class ConnectStateListener implements s {
    final ConnectActivity activity;

    ConnectStateListener(ConnectActivity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored; every callback just posts message 2 to the activity's handler.
     */
    @Override
    public void a(int connected, String device) {
        //通知主线程刷新界面
        activity.handler.sendEmptyMessage(2);
    }
}
