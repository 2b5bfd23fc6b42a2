/*
 * When the detail video ends, shows the first screenshot again, stops the progress polling and
 * hides the video view.
 */
package com.calmevia.tv.views;

import android.media.MediaPlayer;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class VideoCompletionListener
        implements MediaPlayer.OnCompletionListener {
    VideoCompletionListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The screenshot is only loaded when the image view exists and there is at least one URL.
        if ((this.activity.screenshotImage != null) && (this.activity.screenshotUrls != null) && (this.activity.screenshotUrls.size() > 0)) {
            ImageLoader.getInstance().displayImage(this.activity.screenshotUrls.get(0), this.activity.screenshotImage, GameDetailActivity.imageOptions);
        }
        // Pending 2014 messages are removed so no progress check runs after playback has stopped.
        this.activity.handler.removeMessages(2014);
        this.activity.videoView.stopPlayback();
        this.activity.videoView.setVisibility(View.GONE);
    }

    final GameDetailActivity activity;
}
