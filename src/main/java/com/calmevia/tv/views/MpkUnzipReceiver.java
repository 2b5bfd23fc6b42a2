/*
 * Updates the game detail screen from unzip broadcasts: the complete and failed actions hide the
 * progress container, and progress broadcasts update the bar and the play button.
 */
package com.calmevia.tv.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calmevia.tv.R;

class MpkUnzipReceiver extends BroadcastReceiver{
	final GameDetailActivity owner;

	MpkUnzipReceiver(GameDetailActivity activity){
		owner = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("calmevia.intent.action.MPK_UNZIP_COMPLETE".equals(action)) {
			owner.progressContainer.setVisibility(View.INVISIBLE);
		} else if ("calmevia.intent.action.MPK_UNZIP_PROGRESS".equals(action)) {	
			owner.apkPath = intent.getStringExtra("calmevia.intent.extra.MPK_UNZIP_FILE_PATH");
			//unzip begin
			final String apkfilePath = owner.gameController.getApkFilePath();
				// Progress is applied only when the broadcast's file path equals the apk path of
				// this screen's game controller, so broadcasts for other games leave the screen
				// unchanged.
				if (owner.apkPath.equals(apkfilePath)) {
					owner.progressContainer.setVisibility(View.VISIBLE);
					int progress = intent.getIntExtra(
							"calmevia.intent.extra.MPK_UNZIP_PROGRESS", 0);
					// A missing progress extra counts as 0. At 100 or above, the bar is pinned at
					// 100 and the button shows the play text and is disabled; a value of 45, for
					// example, sets the bar to 45 and shows the unzipping text.
					if (progress >= 100) {
						owner.progressBar.setProgress(100);
						owner.playButton.setText(owner.getResources().getString(
								R.string._str_play));
						owner.playButton.setEnabled(false);					
					} else {
						owner.progressBar.setProgress(progress);
						owner.playButton.setText(owner.getResources().getString(
								R.string._str_file_unziping));
					}
				}
		} else if ("calmevia.intent.action.MPK_UNZIP_FAILED".equals(action)) {
			owner.progressContainer.setVisibility(View.INVISIBLE);
		}
	}

}
