/*
 * Builds the selection, its arguments and the sort order for one query of the download store.
 * Setters chain and only record values; runQuery turns them into a resolver query on CONTENT_URI.
 */
package com.calmevia.providers;

import android.content.ContentResolver;
import android.database.Cursor;

import com.calmevia.providers.downloads.DownloadContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for DownloadManagerHelper.query: by id, by status flags (1|2|4 matches pending, running
 * and paused), and by visibility. Field c holds the sort order: newest id first unless a caller
 * sets it (DownloadingFragment sets it to "_id" by reflection, by that name).
 */
public class DownloadQuery {
	private long[] ids;
	private int statusFlags;
	private boolean onlyVisible;
	private String c = DownloadContract.COLUMN_ID + " DESC";

	public DownloadQuery setFilterById(long... ids) {
		this.ids = ids;
		return this;
	}

	public DownloadQuery setFilterByStatus(int flags) {
		this.statusFlags = flags;
		return this;
	}

	public DownloadQuery setOnlyVisible(boolean onlyVisible) {
		this.onlyVisible = onlyVisible;
		return this;
	}

	public DownloadQuery setOnlyIncludeVisibleInDownloadsUi(boolean onlyVisible) {
		return setOnlyVisible(onlyVisible);
	}

	Cursor runQuery(ContentResolver resolver) {
		List<String> parts = new ArrayList<String>();
		List<String> args = new ArrayList<String>();
		// One placeholder per id; ids are added to args before any status, in the same order as
		// the parts.
		if (ids != null) {
			parts.add(anyOf(DownloadContract.COLUMN_ID, ids.length));
			for (long id : ids) {
				args.add(String.valueOf(id));
			}
		}
		if (statusFlags != 0) {
			int count = 0;
			// Tests the five status bits from 1 to 16. Example: flags 6 adds "2" and "4" and
			// yields "status IN (?,?)".
			for (int status = DownloadContract.STATUS_PENDING; status <= DownloadContract.STATUS_FAILED; status <<= 1) {
				if ((statusFlags & status) != 0) {
					args.add(String.valueOf(status));
					count++;
				}
			}
			parts.add(anyOf(DownloadContract.COLUMN_STATUS, count));
		}
		if (onlyVisible) {
			parts.add(DownloadContract.COLUMN_VISIBLE + "=1");
		}
		// With no filter set, the selection is null and every row is returned.
		String selection = parts.isEmpty() ? null : android.text.TextUtils.join(" AND ", parts);
		return resolver.query(DownloadContract.CONTENT_URI, null, selection, args.toArray(new String[0]), c);
	}

	/**
	 * Example: column "_id" with count 3 gives "_id IN (?,?,?)".
	 */
	private static String anyOf(String column, int count) {
		StringBuilder builder = new StringBuilder(column).append(" IN (");
		for (int i = 0; i < count; i++) {
			builder.append(i == 0 ? "?" : ",?");
		}
		return builder.append(')').toString();
	}
}
