/*
 * Static helpers for the socket threads: random ids, an interrupt-swallowing sleep, a whole-second
 * clock and printf-style loggers.
 */
package com.alnevia.ppcourier.tcp;

import com.alnevia.ppcourier.util.DebugLog;

import java.util.UUID;

public class TcpUtils {

	public static final String randomId() {
		// Generates a random UUID
		UUID uuid = UUID.randomUUID();
		// Converts this UUID to string with dashes
		String s = uuid.toString().trim();
		// Strips the dash from the string
		String del = "-";
		// UUID text has 36 characters with four dashes, leaving 32 hex digits.
		String afterReplace = s.replaceAll(del, "");
		return afterReplace.toUpperCase();
	}

	public static final void sleep(long ms) {
		try {
			// An interrupt ends the sleep early and is swallowed, so polling loops continue.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/*
	 * output tcp logs
	 */
	public static void logDebug(String format, Object... args) {
		String info = String.format(format, args);
		DebugLog.logSocketError(info);
	}

	public static final long currentTimeSeconds() {
		// Integer division truncates, so 1999 ms reads as 1 second.
		return System.currentTimeMillis() / 1000;
	}

	public static void logInfo(String format, Object... args) {
		String info = String.format(format, args);
		DebugLog.logSocketWarning(info);
	}

	public static void logStatus(String format, Object... args) {
		String info = String.format(format, args);
		DebugLog.logSocket(info);
	}
}
