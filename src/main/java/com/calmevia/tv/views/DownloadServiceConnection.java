/*
 * Connects GameDetailActivity to its download service so the activity's update handler gets
 * download updates for the game shown.
 */
package com.calmevia.tv.views;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calmevia.tv.service.DownloadBinder;

class DownloadServiceConnection
        implements ServiceConnection {
    DownloadServiceConnection(GameDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The binder is cast straight to DownloadBinder, so the service must return that type; the
     * handler is keyed by the game's package name.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((DownloadBinder) service).registerHandler(activity.game.getPackageName(), activity.updateHandler);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    final GameDetailActivity activity;
}
