/*
 * Keeps the uninstall screen in step with package broadcasts. A removal drops the named app from
 * installedApps and the adapter and deletes its history row. An addition looks the app up and adds
 * it to both.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.calmevia.tv.db.HistoryDao;
import com.calmevia.tv.model.TaskInfo;

class UninstallPackageReceiver extends BroadcastReceiver {
	
	final UninstallAppActivity activity;
	
	UninstallPackageReceiver( UninstallAppActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString();
			Log.i("UninstallAppActivity", "uninstall packagename = "
					+ packageName);
			// The removed entry is the one the broadcast names. installedApps and the adapter share
			// one order, so one index serves both.
			for (int cursor = 0; cursor < activity.installedApps.size(); cursor++) {
				// The data string has the form package:<name>, so the stored name gets that prefix
				// before comparing. Only the first match is reported and removed.
				if (packageName.equals("package:" + activity.installedApps.get(cursor).getPackname())) {
					activity.reportUninstall(activity.installedApps.get(cursor));
					activity.installedApps.remove(cursor);
					activity.appAdapter.removeTask(cursor);
					break;
				}
			}
			
			// Only the first history row whose packageName matches is deleted. The cursor is
			// closed before the DAO.
			HistoryDao historyDao = new HistoryDao(activity);
			Cursor historyCursor = historyDao.queryAll();
			while (historyCursor.moveToNext()) {
				String pkgname = historyCursor.getString(historyCursor
						.getColumnIndexOrThrow(("packageName")));
				Log.i("UninstallAppActivity", "pkgname = " + pkgname);
				if (packageName.equals("package:" + pkgname)) {
					Log.i("UninstallAppActivity", "delete");
					historyDao.delete(pkgname);
					break;
				}
			}
			historyCursor.close();
			historyDao.close();
		}

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			String packageName = intent.getDataString();
			// The prefix is stripped to give the loader a bare package name. The result is
			// appended to installedApps and passed to the adapter.
			TaskInfo info = activity.appLoader.getAppInfo(context, packageName.replaceFirst(
					"package:", ""));
			activity.installedApps.add(info);
			Log.i("UninstallAppActivity", "install packagename = "
					+ packageName.replaceFirst("package:", ""));
			activity.appAdapter.addTask(info);
		}
	}
}
