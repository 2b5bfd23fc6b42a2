/*
 * Keeps the download records in SQLite and ties changes to the download threads. insert and update
 * with pending call DownloadThread.begin; update with paused and delete call halt. Other status
 * writes, such as the thread's own running, success or failure writes, start or stop nothing.
 * Every write notifies the row's URI, which lies under the URI that query cursors watch.
 */
package com.calmevia.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download store: one SQLite table behind DownloadContract.CONTENT_URI. Inserting a row, or
 * setting a row back to pending, starts its DownloadThread; pausing or deleting a row stops it.
 * Every change is announced on CONTENT_URI.
 */
public class DownloadProvider extends ContentProvider {
	private static final String TABLE = "downloads";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Default values: reason 0, total_size -1 while the size is unknown, bytes_so_far 0, and
		// visible 1.
		helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
						+ " description TEXT, local_uri TEXT, status INTEGER, reason INTEGER DEFAULT 0,"
						+ " total_size INTEGER DEFAULT -1, bytes_so_far INTEGER DEFAULT 0, media_type TEXT,"
						+ " visible INTEGER DEFAULT 1)");
			}

			// The schema has only version 1, so there is nothing to migrate.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is not used; callers always filter by selection, including by id.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		// Cursors watch CONTENT_URI, so the per-row notifications from writes reach them too.
		cursor.setNotificationUri(getContext().getContentResolver(), DownloadContract.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The row is written before begin, so the new thread finds it when it reads the row.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		notifyChange(id);
		DownloadThread.begin(getContext(), id);
		return ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
	}

	/** Only single rows, addressed as CONTENT_URI/<id>, are updated, and only if the selection holds. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		long id = ContentUris.parseId(uri);
		// Example: setStatus's "status<?" with ["8"] becomes "(status<?) AND (_id=?)" with ["8",
		// id].
		int count = helper.getWritableDatabase().update(TABLE, values, DatabaseUtils.concatenateWhere(selection, "_id=?"),
				DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {String.valueOf(id)}));
		Integer status = values.getAsInteger(DownloadContract.COLUMN_STATUS);
		// A download starts or stops only when a row actually changed and a status was written.
		// Progress updates carry no status, so they never trigger either.
		if (count > 0 && status != null) {
			if (status == DownloadContract.STATUS_PAUSED) {
				DownloadThread.halt(id);
			} else if (status == DownloadContract.STATUS_PENDING) {
				DownloadThread.begin(getContext(), id);
			}
		}
		// Notifies even when nothing matched.
		notifyChange(id);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		long id = ContentUris.parseId(uri);
		// The thread is halted first, so it will not write a final state; any late update it makes
		// matches no row.
		DownloadThread.halt(id);
		int count = helper.getWritableDatabase().delete(TABLE, "_id=?", new String[] {String.valueOf(id)});
		notifyChange(id);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	private void notifyChange(long id) {
		Context context = getContext();
		context.getContentResolver().notifyChange(ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id), null);
	}
}
