/*
 * Applies scan and clear progress from the worker threads to the activity's views, keyed by
 * message code. Code 0 names the package being scanned. Codes 1 to 4 fill the four result values
 * in turn and, on the first pass, also hand the highlight from one row to the next. Code 4 ends
 * the pass and turns the button into a start-clear button, 5 shows storage usage, and 6 shows the
 * final size and finished state.
 */
package com.calmevia.tv.ui;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.calmevia.tv.R;

class RubbishClearHandler extends Handler {

	final RubbishClearActivity activity;

	RubbishClearHandler(RubbishClearActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// Here msg.obj must be a PackageInfo; its app label is appended to the scanning
			// prefix.
			PackageInfo packageInfo = (PackageInfo) msg.obj;
			activity.headerView.setText(activity.scanningText
					+ packageInfo.applicationInfo
							.loadLabel(activity.mPm));
			break;
		case 1:
			// rotationCount stays 0 until code 4 sets it to 1, so the highlight hand-off runs only
			// on the first pass; later messages only change text.
			if (activity.rotationCount == 0) {
				activity.lastTimeView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.cacheTitleView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.cacheIcon.setImageResource(R.drawable.rubbish_right);

				activity.spaceValueView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.remainTitleView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.remainIcon.setImageResource(R.drawable.rubbish_lefts);
			}
			// For codes 1 to 4, msg.obj must be a String.
			activity.lastTimeView.setText((String) msg.obj);
			break;
		case 2:
			if (activity.rotationCount == 0) {
				activity.spaceValueView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.remainTitleView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.remainIcon.setImageResource(R.drawable.rubbish_right);

				activity.cacheValueView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.apkTitleView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.apkIcon.setImageResource(R.drawable.rubbish_lefts);
			}
			activity.spaceValueView.setText((String) msg.obj);
			break;
		case 3:
			if (activity.rotationCount == 0) {
				activity.cacheValueView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.apkTitleView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.apkIcon.setImageResource(R.drawable.rubbish_right);

				activity.remainValueView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.deepTitleView.setTextColor(activity.getResources()
						.getColor(R.color.selectedtextcolor));
				activity.deepIcon.setImageResource(R.drawable.rubbish_lefts);
			}
			activity.cacheValueView.setText((String) msg.obj);
			break;
		case 4:
			activity.remainValueView.setText((String) msg.obj);

			if (activity.rotationCount == 0) {
				activity.remainValueView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.deepTitleView.setTextColor(activity.getResources()
						.getColor(R.color.otheritemtextcolor));
				activity.deepIcon.setImageResource(R.drawable.rubbish_right);
				activity.rotationCount = 1;
			}
			if (activity.scanIcon.getAnimation() != null) {
				activity.scanIcon.getAnimation().cancel();
			}
			activity.headerView.setVisibility(View.INVISIBLE);
			activity.scanButton
					.setBackgroundResource(R.drawable.clear_button_back);
			activity.scanButton.setText(activity.startClearText);
			// The new listener makes the next click start RubbishClearThread, whose messages 1 to
			// 4 arrive with rotationCount already 1 and so only replace the texts.
			activity.scanButton
					.setOnClickListener(new RubbishClearClickListener(activity));
			break;
		case 5:
			activity.showStorageUsage();
			break;
		case 6:
			// totalSize is a byte count, turned into a readable size such as KB or MB.
			String fileSize = Formatter.formatFileSize(activity,
					activity.totalSize);
			activity.waitTitleView.setText(fileSize);
			activity.cacheRow.setVisibility(View.INVISIBLE);
			activity.spinnerContainer.setVisibility(View.INVISIBLE);
			activity.storageIcon.setVisibility(View.VISIBLE);
			activity.apkRow.setVisibility(View.VISIBLE);
			// The button stays unclickable so no further clear can start during the three seconds
			// before RubbishClearThread finishes the activity.
			activity.scanButton.setClickable(false);
			activity.scanButton.setText(activity.finishedText);
			activity.saveCleanTime();
			break;
		default:
			break;
		}
	}

}
