/*
 * TimerTask that runs on the timer's thread, checks whether the detail screen's game is installed,
 * and if so posts message 2 to the activity's update handler.
 */
package com.calmevia.tv.views;

import android.content.pm.PackageManager;

import java.util.TimerTask;

class PackageCheckTask extends TimerTask{
	final GameDetailActivity owner;

	PackageCheckTask(GameDetailActivity activity){
		owner = activity;
	}
	
	@Override
	public void run() {
		if (owner.game != null) {
            boolean installed = false;
            try {
                String packageName = owner.game.getPackageName();
                PackageManager packageManager = owner.getPackageManager();
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means the game is installed; if the package is absent,
                // nothing is sent.
                packageManager.getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (installed) {
                owner.updateHandler.sendEmptyMessage(2);
            }
        }
	}

}
