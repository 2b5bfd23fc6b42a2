/*
 * Holds the client version that request sends as the signed "version" field, and a year-month-day,
 * 24-hour date-time pattern.
 */
package com.calmevia.sdk.api;

public class Constant {
	public static final String VERSION = "1.0";
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
}
