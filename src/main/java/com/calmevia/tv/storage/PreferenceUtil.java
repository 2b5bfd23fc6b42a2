/*
 * Reads and writes single int and string settings in the default shared preferences. Every
 * accessor goes through preferences(), and the get/put pairs do the real work. getIntPreferences,
 * setIntPreferences, saveString, both save overloads and setFlag only forward to them.
 */
package com.calmevia.tv.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences (where CommonUtils keeps the language).
 * A missing int reads as -1 and a missing string as "".
 */
public class PreferenceUtil {

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(Context context, String key) {
		// A stored -1 cannot be told apart from a missing key, since both read as -1.
		return preferences(context).getInt(key, -1);
	}

	public static void putInt(Context context, String key, int value) {
		// commit writes to storage before it returns, so a read straight after sees the new value.
		preferences(context).edit().putInt(key, value).commit();
	}

	public static int getIntPreferences(Context context, String key) {
		return getInt(context, key);
	}

	public static void setIntPreferences(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static String getString(Context context, String key) {
		// A key that holds an int makes this throw, because shared preferences does not convert
		// between types.
		return preferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void save(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	/** Marks the key as set (1). */
	public static void setFlag(Context context, String key) {
		putInt(context, key, 1);
	}
}
