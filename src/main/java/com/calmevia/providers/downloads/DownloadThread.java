/*
 * Runs one download per id. begin and halt keep a static registry of threads by id. halt only sets
 * the stopped flag, and the thread checks it between reads and before each final write. The thread
 * reads its row, checks storage, sends the HTTP request, marks the row running, copies the body
 * while writing progress, then writes success or failure through the provider.
 */
package com.calmevia.providers.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches one download of the store over HTTP into the app's external files. A paused download
 * resumes from the bytes already on disk with a Range request. Progress is written to the row
 * whenever the whole percentage changes; at the end the row becomes successful and
 * DOWNLOAD_COMPLETE is broadcast with the download id.
 */
class DownloadThread extends Thread {
	/**
	 * At most one registered thread per id.
	 */
	private static final Map<Long, DownloadThread> RUNNING = new ConcurrentHashMap<Long, DownloadThread>();

	private final Context context;
	private final ContentResolver resolver;
	private final long id;
	private final Uri rowUri;
	/**
	 * Set by halt from another thread; volatile so the copy loop sees it on its next check.
	 */
	private volatile boolean stopped;

	private DownloadThread(Context context, long id) {
		// Only the application context is kept, since the thread can outlive the caller.
		this.context = context.getApplicationContext();
		this.resolver = context.getContentResolver();
		this.id = id;
		this.rowUri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
	}

	/**
	 * Synchronized together with halt, so the check and the put cannot interleave with a removal.
	 */
	static synchronized void begin(Context context, long id) {
		if (!RUNNING.containsKey(id)) {
			DownloadThread thread = new DownloadThread(context, id);
			RUNNING.put(id, thread);
			thread.start();
		}
	}

	static synchronized void halt(long id) {
		// Does not wait: the thread ends after its current read, or at its next check.
		DownloadThread thread = RUNNING.remove(id);
		if (thread != null) {
			thread.stopped = true;
		}
	}

	@Override
	public void run() {
		try {
			download();
		} catch (IOException e) {
			e.printStackTrace();
			fail(DownloadContract.ERROR_UNKNOWN);
		} finally {
			// The two-argument remove drops the entry only if it is still this thread. Example:
			// halt then begin for the same id registers a new thread, and the old thread's exit
			// leaves that entry alone.
			RUNNING.remove(id, this);
		}
	}

	private void download() throws IOException {
		String url;
		String localUri;
		Cursor cursor = resolver.query(DownloadContract.CONTENT_URI, null, "_id=?", new String[] {String.valueOf(id)}, null);
		try {
			// A row deleted before the thread ran ends it quietly, without a failure.
			if (!cursor.moveToFirst()) {
				return;
			}
			url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_URI));
			localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_LOCAL_URI));
		} finally {
			cursor.close();
		}
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// No external files directory, or storage that is not mounted, fails with reason 1007.
		if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			fail(DownloadContract.ERROR_DEVICE_NOT_FOUND);
			return;
		}
		String name = Uri.parse(url).getLastPathSegment();
		// A resumed download reuses its recorded path. Otherwise the file is named after the URL's
		// last path segment, or after the id when there is none; for example ".../files/game.apk"
		// becomes game.apk.
		File file = localUri != null ? new File(Uri.parse(localUri).getPath()) : new File(dir, name != null ? name : id + "");
		long done = file.exists() ? file.length() : 0;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (done > 0) {
			// Example: 400 bytes already on disk sends "bytes=400-".
			connection.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = connection.getResponseCode();
		// 200 means the server sent the whole body, so writing restarts at 0; 206 continues after
		// the existing bytes; any other code fails.
		if (code == HttpURLConnection.HTTP_OK) {
			done = 0;
		} else if (code != HttpURLConnection.HTTP_PARTIAL) {
			connection.disconnect();
			fail(DownloadContract.ERROR_UNKNOWN);
			return;
		}
		// -1 when the server gives no length, which always passes the space check.
		long remaining = connection.getContentLengthLong();
		if (remaining > dir.getUsableSpace()) {
			connection.disconnect();
			fail(DownloadContract.ERROR_INSUFFICIENT_SPACE);
			return;
		}
		// Example: 400 bytes on disk and 600 remaining give a total of 1000; an unknown length
		// stores -1.
		long total = remaining < 0 ? -1 : done + remaining;
		ContentValues values = new ContentValues();
		values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_RUNNING);
		values.put(DownloadContract.COLUMN_TOTAL_SIZE, total);
		values.put(DownloadContract.COLUMN_BYTES_SO_FAR, done);
		values.put(DownloadContract.COLUMN_LOCAL_URI, Uri.fromFile(file).toString());
		// A pause or delete that arrived during the request, or a missing row, ends here without
		// touching the file.
		if (stopped || resolver.update(rowUri, values, null, null) == 0) {
			connection.disconnect();
			return;
		}

		RandomAccessFile out = new RandomAccessFile(file, "rw");
		InputStream in = connection.getInputStream();
		try {
			// Truncates to the resume point; after a 200 reply this clears the old bytes.
			out.setLength(done);
			out.seek(done);
			byte[] buffer = new byte[8192];
			// Example: total 1000 and done 400 give 40. Reaching 405 still gives 40, so nothing is
			// written; 410 gives 41 and progress is written. With an unknown total both values
			// stay -1, so no progress is written until the end.
			long lastPercent = total > 0 ? done * 100 / total : -1;
			int n;
			while (!stopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				long percent = total > 0 ? done * 100 / total : -1;
				if (percent != lastPercent) {
					lastPercent = percent;
					progress(done);
				}
			}
		} finally {
			in.close();
			out.close();
			connection.disconnect();
		}
		// A stopped download leaves its row as the pause or delete left it, with no broadcast.
		if (stopped) {
			return;
		}
		values = new ContentValues();
		values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_SUCCESSFUL);
		// The total is set from the bytes received, so a size that was unknown becomes known.
		values.put(DownloadContract.COLUMN_TOTAL_SIZE, done);
		values.put(DownloadContract.COLUMN_BYTES_SO_FAR, done);
		finish(values);
	}

	private void progress(long done) {
		ContentValues values = new ContentValues();
		values.put(DownloadContract.COLUMN_BYTES_SO_FAR, done);
		resolver.update(rowUri, values, null, null);
	}

	/** Marks the row failed with the reason; the end is announced as for a finished download. */
	private void fail(int reason) {
		// Skipped once stopped, so an error after a pause or delete does not overwrite the row
		// with failed.
		if (stopped) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_FAILED);
		values.put(DownloadContract.COLUMN_REASON, reason);
		finish(values);
	}

	/** Writes the final state and, unless the row was deleted meanwhile, broadcasts the end. */
	private void finish(ContentValues values) {
		// The update returns 0 for a deleted row, so no broadcast is sent for it.
		if (resolver.update(rowUri, values, null, null) > 0) {
			Intent intent = new Intent(DownloadContract.ACTION_DOWNLOAD_COMPLETE);
			// Limited to this app's own package.
			intent.setPackage(context.getPackageName());
			intent.putExtra(DownloadContract.EXTRA_DOWNLOAD_ID, id);
			context.sendBroadcast(intent);
		}
	}
}
