/*
 * Drives the unzip progress dialog from broadcasts. Completion or failure dismisses it, and
 * progress broadcasts set the bar.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmevia.tv.R;

class UnMpkProgressReceiver extends BroadcastReceiver {
	
	final UnMpkProgressDialog dialog;
	
	UnMpkProgressReceiver(UnMpkProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("calmevia.intent.action.MPK_UNZIP_COMPLETE".equals(action)){
			dialog.unzipDialog.dismiss();
		}else if("calmevia.intent.action.MPK_UNZIP_PROGRESS".equals(action)){
			// A progress broadcast without the extra reads as 0. At 100 or more, the message
			// switches to the unzipping title string.
			int progress = intent.getIntExtra("calmevia.intent.extra.MPK_UNZIP_PROGRESS", 0);
			dialog.unzipDialog.setProgress(progress);
			if(progress>=100){
				dialog.unzipDialog.setMessage(dialog.getResources().getString(
						R.string.dlg_title_unziping));
			}
		}else if("calmevia.intent.action.MPK_UNZIP_FAILED".equals(action)){
			dialog.unzipDialog.dismiss();
		}
	}
	
}
