/*
 * Adds nothing to DatabaseHelper and opens the same database file.
 */
package com.calmevia.tv.db;

import android.content.Context;

/**
 * The app's database under the name the history writers use.
 */
public class HistoryDao extends DatabaseHelper {
	public HistoryDao(Context context) {
		super(context);
	}
}
