/*
 * Gives screens a download-manager style API over the DownloadProvider store. Each call becomes a
 * resolver insert, query, update or delete on DownloadContract's URIs, and the provider starts or
 * stops the download thread in response. Only remove also touches the downloaded file.
 */
package com.calmevia.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.calmevia.providers.downloads.DownloadContract;

import java.io.File;

/**
 * The app's download manager, in the shape of android.app.DownloadManager, over the download
 * store of DownloadContract. The package name is the caller's, as there; the store serves this
 * app alone.
 */
public class DownloadManagerHelper {
	private final ContentResolver resolver;

	public DownloadManagerHelper(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
	}

	/** Adds a visible download of the address and starts it; returns its id. */
	public long enqueue(String uri, String title, String description) {
		// The row starts pending, and the provider's insert starts its thread. The visible column
		// defaults to 1, so the download shows in visible-only queries.
		ContentValues values = new ContentValues();
		values.put(DownloadContract.COLUMN_URI, uri);
		values.put(DownloadContract.COLUMN_TITLE, title);
		values.put(DownloadContract.COLUMN_DESCRIPTION, description);
		values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_PENDING);
		// Example: a uri ending in ".apk" is stored as a package archive; any other uri gets the
		// generic binary type.
		values.put(DownloadContract.COLUMN_MEDIA_TYPE,
				uri.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
		return ContentUris.parseId(resolver.insert(DownloadContract.CONTENT_URI, values));
	}

	public Cursor query(DownloadQuery query) {
		return query.runQuery(resolver);
	}

	/** Stops the downloads and deletes their records and files; returns how many were removed. */
	public int remove(long... ids) {
		int count = 0;
		for (long id : ids) {
			// local_uri is read before the row is deleted, because it cannot be looked up
			// afterwards. A download that never started has no path, so there is no file to
			// delete.
			Cursor cursor = query(new DownloadQuery().setFilterById(id));
			String localUri = cursor.moveToFirst()
					? cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_LOCAL_URI)) : null;
			cursor.close();
			// Counts the rows actually deleted, so an id with no row adds 0.
			count += delete(id);
			if (localUri != null) {
				new File(Uri.parse(localUri).getPath()).delete();
			}
		}
		return count;
	}

	/** Stops the download and deletes its record; the file stays. */
	public int delete(long id) {
		// The provider halts the running thread before deleting the row.
		return resolver.delete(ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id), null, null);
	}

	public void pause(long id) {
		setStatus(id, DownloadContract.STATUS_PAUSED);
	}

	public void resume(long id) {
		// Back to pending makes the provider start a thread again, which continues from the bytes
		// already on disk.
		setStatus(id, DownloadContract.STATUS_PENDING);
	}

	/** Only a download that has not ended changes: a finished or failed one keeps its status. */
	private void setStatus(long id, int status) {
		ContentValues values = new ContentValues();
		values.put(DownloadContract.COLUMN_STATUS, status);
		// The provider adds its own id clause. With the argument 8, only rows with status 1, 2 or
		// 4 change; a status of 8 or 16 is kept.
		resolver.update(ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id), values,
				DownloadContract.COLUMN_STATUS + "<?", new String[] {String.valueOf(DownloadContract.STATUS_SUCCESSFUL)});
	}
}
