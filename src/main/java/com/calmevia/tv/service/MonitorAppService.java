/*
 * Registrations come through DownloadBinder.registerHandler into watch, which keeps one handler
 * per package name and starts the poll loop on the first one. Each poll compares the running
 * processes with the watched names. It sends message 1 only on the change from not in the
 * foreground to in the foreground, tracked in inForeground. Polling stops only in onDestroy.
 */
package com.calmevia.tv.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Watches the games that detail screens register and tells each screen, by message 1, when its
 * game has been started and runs in the foreground. It looks once a second while bound.
 */
public class MonitorAppService extends Service {
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	/**
	 * Watched names seen in the foreground at the last poll; removing a name when it leaves lets
	 * its next return send the message again.
	 */
	private final Set<String> inForeground = new HashSet<String>();
	private final Handler poller = new Handler(Looper.getMainLooper());
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			check();
			poller.postDelayed(this, 1000L);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	void watch(String packageName, Handler handler) {
		if (handlers.isEmpty()) {
			poller.postDelayed(poll, 1000L);
		}
		handlers.put(packageName, handler);
	}

	private void check() {
		List<ActivityManager.RunningAppProcessInfo> processes =
				((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
			boolean foreground = false;
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo process : processes) {
					foreground |= entry.getKey().equals(process.processName)
							&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
			if (!foreground) {
				inForeground.remove(entry.getKey());
			} else if (inForeground.add(entry.getKey())) {
				entry.getValue().sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onDestroy() {
		poller.removeCallbacks(poll);
		super.onDestroy();
	}
}
