/*
 * Checks whether the detail video has really begun to play. A placeholder animation image stays up
 * and message 2014 is re-posted every 500 ms until the playback position moves past zero.
 */
package com.calmevia.tv.views;

import android.view.View;

class PlaybackProgressTask
        extends Thread {
    PlaybackProgressTask(PlaybackProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.activity.videoView != null) {
            int position = this.handler.activity.videoView.getCurrentPosition();
            if (this.handler.activity.videoView.isPlaying()) {
                // A position of 0 while isPlaying is true means no frame has advanced yet, so the
                // image stays and another check is scheduled. Any later position removes it and
                // ends the polling.
                if (position == 0) {
                    this.handler.activity.animationImage.setVisibility(View.VISIBLE);
                    this.handler.activity.handler.sendEmptyMessageDelayed(2014, 500L);
                } else {
                    this.handler.activity.animationImage.clearAnimation();
                    this.handler.activity.animationImage.setVisibility(View.GONE);
                }
            }
        }
    }

    final PlaybackProgressHandler handler;
}
