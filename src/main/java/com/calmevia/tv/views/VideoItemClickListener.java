/*
 * Responds to a click in the detail screen's media list either by playing a video in the
 * activity's video view or by loading a screenshot, reading all of its state from the
 * GameDetailActivity it was built with.
 */
package com.calmevia.tv.views;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;

class VideoItemClickListener
        implements AdapterView.OnItemClickListener {
    VideoItemClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Uri localUri;
        // Positions below the ZHCN size play a video. Other positions show the screenshot at that index,
        // so screenshot indices must line up with list positions.
        if ((this.activity.videos.ZHCN != null) && (position < this.activity.videos.ZHCN.size())) {
            localUri = Uri.parse(this.activity.videos.ZHCN.get(position));
            // A media controller is attached but hidden, and the video view is made non-focusable
            // so D-pad focus stays in the list; the later view.requestFocus puts focus back on the
            // clicked item.
            MediaController localMediaController = new MediaController(this.activity);
            this.activity.videoView.setVisibility(View.VISIBLE);
            this.activity.videoView.setFocusable(false);
            this.activity.videoView.setFocusableInTouchMode(false);
            this.activity.videoView.setMediaController(localMediaController);
            localMediaController.setVisibility(View.GONE);
            this.activity.videoView.setVideoURI(localUri);
            this.activity.videoView.start();
            // rotateAnimation starts on animationImage at the same time as playback.
            this.activity.animationImage.startAnimation(this.activity.rotateAnimation);
            view.requestFocus();
        } else {
            // INVISIBLE keeps the video view's space in the layout while the screenshot is shown;
            // when ZHCN is null, every position takes this branch and loads the screenshot with
            // the shared imageOptions.
            this.activity.videoView.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(this.activity.screenshotUrls.get(position), this.activity.screenshotImage, GameDetailActivity.imageOptions);
        }
    }

    final GameDetailActivity activity;
}
