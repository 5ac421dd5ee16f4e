/*
 * Sends SDK messages to the Android log under one tag.
 */
package games.my.mrgs;

import android.util.Log;

public final class MRGSLog {

	public static final String TAG = "MRGService";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void vp(String message) {
		Log.v(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message, Throwable cause) {
		Log.e(TAG, message, cause);
	}

	/**
	 * Logs the name of the calling method.
	 */
	public static void function() {
		// Index 0 is function() itself, so index 1 is the method that called it.
		final StackTraceElement caller = new Throwable().getStackTrace()[1];
		Log.v(TAG, caller.getClassName() + "#" + caller.getMethodName());
	}
}
