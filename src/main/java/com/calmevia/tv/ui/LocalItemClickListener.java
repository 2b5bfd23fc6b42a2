/*
 * Launches the installed app behind a clicked grid item: it looks up the package's launcher
 * activity and starts it with an explicit MAIN intent.
 */
package com.calmevia.tv.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calmevia.tv.storage.CommonUtils;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final LocalActivity activity;
    LocalItemClickListener(LocalActivity localactivity)
    {
        activity = localactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Logs the package name before the lookup.
        Log.i("LocalActivity", activity.tasks.get(position).getPackname());
        // The position indexes activity.tasks. resolveinfo is used without a null check, so the
        // package must have a launcher activity.
        ResolveInfo resolveinfo = CommonUtils.findLauncherActivity(activity, activity.tasks.get(position).getPackname());
        String packageName = resolveinfo.activityInfo.packageName;
        String className = resolveinfo.activityInfo.name;
        // The package and class of the resolved launcher activity make the intent explicit, so
        // only that activity receives it.
        ComponentName componentname = new ComponentName(packageName, className);
        Intent intent = new Intent("android.intent.action.MAIN");
        // FLAG_ACTIVITY_NEW_TASK starts the app in its own task instead of on this activity's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentname);
        activity.startActivity(intent);
    }
}
