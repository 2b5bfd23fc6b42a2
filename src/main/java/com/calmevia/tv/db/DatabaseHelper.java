/*
 * Opens one SQLite file through SQLiteOpenHelper and wraps plain queries and writes on the history
 * table. Updates and deletes are keyed by packageName, while _id is only an autoincrement key.
 */
package com.calmevia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the history of played games, one row per package.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TABLE = "history";

	public DatabaseHelper(Context context) {
		// Schema version 1. onCreate builds the table only when the file is first created, and
		// onUpgrade leaves an existing table as it is.
		super(context, "calmevia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time orders the history, and the other columns hold a game's fields.
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, gameId INTEGER, gameName TEXT,"
				+ " packageName TEXT, packageSize REAL, thumbnailUrl TEXT, tvThumbnailUrl TEXT,"
				+ " downloadTotal INTEGER, packageAddr TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The rows, last played first. */
	public Cursor queryHistory() {
		// The caller owns the returned cursor and must close it.
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC");
	}

	public Cursor queryAll() {
		return getReadableDatabase().query(TABLE, null, null, null, null, null, null);
	}

	public long insert(ContentValues values) {
		return getWritableDatabase().insert(TABLE, null, values);
	}

	public int update(ContentValues values, String packageName) {
		// Returns the number of rows changed; 0 when no row has that package name.
		return getWritableDatabase().update(TABLE, values, "packageName=?", new String[] {packageName});
	}

	public int delete(String packageName) {
		// Returns the number of rows removed; 0 when no row has that package name.
		return getWritableDatabase().delete(TABLE, "packageName=?", new String[] {packageName});
	}
}
