/*
 * A CursorAdapter that inflates one tile per row and binds the title, a percentage bar and a size
 * label from the download store's columns.
 */
package com.calmevia.tv.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmevia.providers.downloads.DownloadContract;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

/**
 * One tile per download of the store: the game's name, a bar of the bytes fetched, and the sizes.
 * It follows the store's changes by requerying its cursor.
 */
public class DownloadAdapter extends CursorAdapter {
	public DownloadAdapter(Context context, Cursor cursor) {
		// Passing true turns on auto-requery, so the list refreshes when the cursor's data
		// changes.
		super(context, cursor, true);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column.
		long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_TOTAL_SIZE));
		long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_BYTES_SO_FAR));
		((TextView) view.findViewById(R.id.download_title)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow(DownloadContract.COLUMN_TITLE)));
		((ProgressBar) view.findViewById(R.id.download_progress)).setProgress(total > 0 ? (int) (done * 100 / total) : 0);
		((TextView) view.findViewById(R.id.download_size)).setText(
				CommonUtils.formatFileSize(done) + " / " + (total > 0 ? CommonUtils.formatFileSize(total) : "?"));
	}
}
