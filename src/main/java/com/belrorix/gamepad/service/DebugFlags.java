package com.belrorix.gamepad.service;

/**
 * Flags used for debugging purposes.
 */
public class DebugFlags {

	/**
	 * If true, debug log messages are included.
	 */
	public static boolean debugLogging = true;
	
	/**
	 * Like debugLogging, these are non-final statics shared process-wide.
	 */
	public static boolean simulateInput = false;

	public static boolean verboseTrace = false;
}
