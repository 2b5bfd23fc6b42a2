/*
 * Once the video is prepared, posts message 2014 to the activity handler after 500 ms, which
 * starts the playback-progress polling.
 */
package com.calmevia.tv.views;

import android.media.MediaPlayer;

class VideoPreparedListener
        implements MediaPlayer.OnPreparedListener {
    VideoPreparedListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.handler.sendEmptyMessageDelayed(2014, 500L);
    }

    final GameDetailActivity activity;
}
