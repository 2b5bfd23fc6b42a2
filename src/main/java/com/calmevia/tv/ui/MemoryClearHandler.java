/*
 * Applies memory-clear progress to the activity's views on the handler's thread, chosen by message
 * code: 0 refreshes the task list, 1 the percent label, 2 starts both animations, 3 swaps the task
 * list for the status text. It reads the tasks and memoryPercent fields that the scan and clear
 * threads write on the activity.
 */
package com.calmevia.tv.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MemoryClearHandler extends Handler {

	final MemoryClearActivity activity;

	MemoryClearHandler(MemoryClearActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// update process list
			if (activity.tasks != null && activity.tasks.size() > 0) {
				for (int i = 0; i < activity.tasks.size(); i++) {
					if (activity.tasks.get(i) != null
							&& activity.tasks.get(i).getPackname()
									.equals("com.calmevia.tv")) {
						// Entries carrying this app's own package name are removed so the app is
						// not offered in its own list.
						activity.tasks.remove(i);
					}
				}
			}
			activity.taskAdapter.setTasks(activity.tasks);
			activity.taskAdapter.notifyDataSetChanged();
			break;
		case 1:// update percent text
			activity.percentText.setText(new StringBuilder().append(
					activity.memoryPercent).append("%").toString());
			break;
		case 2:// animation
			activity.startReverseRotateAnimation();
			activity.startTranslateAnimation();
			break;
		case 3:
			activity.taskList.setVisibility(View.INVISIBLE);
			activity.statusText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
