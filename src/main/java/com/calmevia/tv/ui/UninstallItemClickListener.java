/*
 * Starts uninstalling the app behind a clicked grid item. The click position is used as the index
 * into installedApps, whose order must match the adapter's.
 */
package com.calmevia.tv.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class UninstallItemClickListener implements AdapterView.OnItemClickListener {

	final UninstallAppActivity activity;
	
	UninstallItemClickListener( UninstallAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("UninstallAppActivity",
				activity.installedApps.get(position).getPackname());
		activity.startUninstall(  activity.installedApps.get(position)
				.getPackname());
	}
	
}
