/*
 * Shared names for the download store, used by the helper, the query, the provider and the
 * download thread. Clients address one row by appending its id to CONTENT_URI. Status codes are
 * distinct bits, so DownloadQuery can combine them as flags. Statuses below 8 are the ones still
 * in progress.
 */
package com.calmevia.providers.downloads;

import android.net.Uri;

/**
 * Names of the app's own download store: its content URI, its columns, and the status and reason
 * codes, which have the values of android.app.DownloadManager because the screens compare against
 * those (8 finished, 16 failed, reasons 1006 and 1007).
 */
public final class DownloadContract {
	public static final String AUTHORITY = "com.calmevia.tv.downloads";
	/**
	 * Rows are addressed as CONTENT_URI plus "/" plus the id; the provider also announces changes
	 * on those URIs.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

	/**
	 * The platform's action string; DownloadThread sends it only to this app's package.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
	public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_LOCAL_URI = "local_uri";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_REASON = "reason";
	public static final String COLUMN_TOTAL_SIZE = "total_size";
	public static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
	public static final String COLUMN_MEDIA_TYPE = "media_type";
	public static final String COLUMN_VISIBLE = "visible";

	/**
	 * Each status is a separate bit, and the values grow as a download proceeds, so "status < 8"
	 * means not yet ended.
	 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	/** A failure other than the two below: the server's answer or the connection. */
	public static final int ERROR_UNKNOWN = 1000;
	/** The package is larger than the free space. */
	public static final int ERROR_INSUFFICIENT_SPACE = 1006;
	/** No external storage is mounted. */
	public static final int ERROR_DEVICE_NOT_FOUND = 1007;

	private DownloadContract() {
	}
}
