/*
 * Adds nothing to DatabaseHelper and opens the same database file.
 */
package com.calmevia.tv.db;

import android.content.Context;

/**
 * The app's database under the name the detail screen uses.
 */
public class DbHelper extends DatabaseHelper {
	public DbHelper(Context context) {
		super(context);
	}
}
