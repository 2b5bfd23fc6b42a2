/*
 * onHandleIntent runs on the IntentService's worker thread, one intent at a time, so the network
 * call may block. It compares the server's version code with the installed versionCode and
 * broadcasts only when the server's is strictly greater; equal versions send nothing. Any failure,
 * from the network or the package lookup, is logged and nothing is sent.
 */
package com.calmevia.tv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calmevia.sdk.api.VersionApi;
import com.calmevia.sdk.model.AppVersion;

/**
 * Asks the server for the app's latest version (app.lastVersion) and, when it is newer than the
 * installed one, broadcasts it as "intent.action.app_version" with the version under
 * "intent.extra.app_version".
 */
public class UpdateService extends IntentService {
    private static final String TAG = "UpdateService";

    public UpdateService() {
        super(TAG);
    }

    /**
     * The intent carries no extras; starting the service is enough.
     */
    public static Intent newCheckAppVersionIntent(Context context) {
        return new Intent(context, UpdateService.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AppVersion latest = new VersionApi().getAppLastVersion(getPackageName());
            int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (latest != null && latest.getPackageVersion() > installed) {
                sendBroadcast(new Intent("intent.action.app_version").putExtra("intent.extra.app_version", latest));
            }
        } catch (Exception e) {
            Log.w(TAG, "version check failed: " + e);
        }
    }
}
