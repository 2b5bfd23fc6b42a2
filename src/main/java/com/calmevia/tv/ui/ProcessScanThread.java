/*
 * Builds the activity's task list from the running processes, then ends the background ones. For
 * each process it records the name and private dirty memory and, where the package manager knows
 * the name, the icon and label, keeping only non-system apps. Message 0 then tells the handler to
 * show the list. Afterwards each package of every process less important than foreground is
 * killed, and each kill sends code 0 again so the list refreshes.
 */
package com.calmevia.tv.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Debug.MemoryInfo;
import android.os.Message;
import android.text.format.Formatter;

import com.calmevia.tv.R;
import com.calmevia.tv.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

class ProcessScanThread extends Thread {

	final MemoryClearActivity activity;

	ProcessScanThread(MemoryClearActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		PackageManager pm = activity.getPackageManager();

		// A new list replaces the activity's field; the handler reads this field when message 0
		// arrives.
		activity.tasks = new ArrayList<TaskInfo>();
		for (RunningAppProcessInfo process : processes) {
			TaskInfo task = new TaskInfo();
			task.setPackname(process.processName);
			MemoryInfo[] memoryInfos = am
					.getProcessMemoryInfo(new int[] { process.pid });

			// getTotalPrivateDirty reports kilobytes, so the product is bytes for formatFileSize;
			// e.g. 2048 KB becomes 2097152 bytes.
			long memSize = memoryInfos[0].getTotalPrivateDirty() * 1024;// B
			task.setMemsize(Formatter.formatFileSize(activity, memSize));

			try {
				PackageInfo packageInfo = pm.getPackageInfo(
						process.processName, 0);
				task.setIcon(packageInfo.applicationInfo.loadIcon(pm));
				task.setAppname(packageInfo.applicationInfo.loadLabel(pm)
						.toString());
				if (!((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
					activity.tasks.add(task);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// A process name that is not a package gets a fallback label and default icon, but
				// the task is not added to the list.
				task.setAppname(process.processName);
				task.setIcon(activity.getResources().getDrawable(
						R.drawable.warm_default_icon));
			}
		}

		Message message = Message.obtain();
		if (message == null) {
			message = new Message();
		}
		message.what = 0;
		activity.handler.sendMessage(message);

		if (processes != null) {
			for (int i = 0; i < processes.size(); i++) {
				RunningAppProcessInfo info = processes.get(i);
				String[] pkgNameList = info.pkgList; // pkg name
				// Larger importance values mean less important, so only processes behind the
				// foreground ones are ended.
				if (info.importance > RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (int j = 0; j < pkgNameList.length; j++) {
						// API levels above 8 use killBackgroundProcesses; older ones call
						// restartPackage instead.
						if (Build.VERSION.SDK_INT > 8) {
							am.killBackgroundProcesses(pkgNameList[j]);
						} else {
							am.restartPackage(pkgNameList[j]);
						}
						if (activity.handler != null) {
							activity.handler.obtainMessage(0, pkgNameList[j])
									.sendToTarget();
						}
					}
				}
			}
		}
	}

}
