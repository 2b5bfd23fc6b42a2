/*
 * On each selection in the media strip, a position covered by the ZHCN video list plays that video
 * in the activity's videoView with a rotating animation image. Any other position stops playback,
 * hides the video and loads the screenshot at the same index into screenshotImage.
 */
package com.calmevia.tv.views;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Reacts to item selection: plays the ZHCN video at that position, otherwise shows the screenshot.
 */
class VideoItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final GameDetailActivity owner;
		
	VideoItemSelectedListener(GameDetailActivity activity){
		owner = activity;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
			// Positions past the video list, or any position when ZHCN is null, use screenshotUrls
			// at the same index.
			if (null != owner.videos.ZHCN && position < owner.videos.ZHCN.size()) {
				Uri uri = Uri.parse(owner.videos.ZHCN.get(position));
				System.out.println(uri);
				//使用MediaController设置VideoView的控制器
				MediaController mController = new MediaController(owner);
				owner.videoView.setVisibility(View.VISIBLE);
				// The video view stays out of focus, so focus returns to the selected item below.
				owner.videoView.setFocusable(false);
				owner.videoView.setFocusableInTouchMode(false);
				owner.videoView.setMediaController(mController);
				// The controller is attached but hidden, so no playback controls appear.
				mController.setVisibility(View.GONE);
				owner.videoView.setVideoURI(uri);
				//开始播放视频
				owner.videoView.start();
				// The rotating image runs while the video plays and is cleared in the screenshot
				// branch.
				owner.animationImage.startAnimation(owner.rotateAnimation);
				// Focus goes back to the selected item so key navigation stays in the list.
				view.requestFocus();
			}else {
				// Stopping first means a video from an earlier selection ends when a screenshot
				// position is chosen.
				owner.videoView.stopPlayback();
				owner.animationImage.clearAnimation();
				owner.animationImage.setVisibility(View.INVISIBLE);
				owner.videoView.setVisibility(View.INVISIBLE);
				// With three ZHCN videos, position 1 plays the second video while position 3 loads
				// screenshotUrls.get(3), so the screenshot list is indexed by strip position and
				// not offset by the video count.
				ImageLoader.getInstance().displayImage(owner.screenshotUrls.get(position),
						owner.screenshotImage, GameDetailActivity.imageOptions);
			}

	}

}
