/*
 * Handler that runs one playback-progress check for GameDetailActivity on every message it
 * receives, whatever the message code.
 */
package com.calmevia.tv.views;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler
        extends Handler {
    PlaybackProgressHandler(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // run() is called directly instead of start(), so the check runs at once on this handler's
        // thread and no new thread is started.
        new PlaybackProgressTask(this).run();
    }

    final GameDetailActivity activity;
}
