/*
 * Both overloads build one DowngameInfo and submit it; the shorter one passes a null failure
 * cause. Only gameId, versionCode, status, failCause, timestamp as the end time, phone identifier,
 * coordinates and file size reach the report.
 */
package com.calmevia.tv.statistics;

import android.content.Context;

import com.calmevia.sdk.api.StatisticsApi;
import com.calmevia.sdk.api.StatisticsApi.DowngameInfo;
import com.calmevia.sdk.api.StatisticsApi.DowngameInfo.DOWN_STATUS;

/**
 * Sends the report of a finished download (StatisticsApi.submitGameDown) on a thread of its own,
 * since the callers run on the main thread. The game name, package name and signature values have
 * no field in the report and are not sent.
 */
public class StatisticsServiceImpl {

	/** A successful download: no failure cause. */
	public static void reportDownload(Context context, int gameId, String gameName, DOWN_STATUS status,
			String packageName, String timestamp, String versionCode, String signCode, String sig,
			String phoneIdentifier, String lng, String lat, String fileSize) {
		reportDownload(context, gameId, gameName, status, null, packageName, timestamp, versionCode,
				signCode, sig, phoneIdentifier, lng, lat, fileSize);
	}

	/** A failed download: failCause is the download manager's reason. */
	public static void reportDownload(Context context, int gameId, String gameName, DOWN_STATUS status,
			String failCause, String packageName, String timestamp, String versionCode, String signCode,
			String sig, String phoneIdentifier, String lng, String lat, String fileSize) {
		// versionCode is parsed here, on the caller's thread, so a non-numeric value such as "1.2"
		// throws NumberFormatException before any thread starts.
		final DowngameInfo info = new DowngameInfo(gameId, Integer.parseInt(versionCode)).downStatus(status)
				.failCause(failCause).endTime(timestamp).phoneIdentifier(phoneIdentifier).lng(lng).lat(lat)
				.fileSize(fileSize);
		new Thread(new Runnable() {
			public void run() {
				try {
					new StatisticsApi().submitGameDown(info);
				} catch (Exception e) {
					// A failed submit is only printed; nothing is retried or reported back to the
					// caller.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
