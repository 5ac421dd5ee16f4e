package games.my.mrgs;

import androidx.annotation.NonNull;

public final class MRGSCrashReports {

	/**
	 * Reports a crash of the given thread to the log.
	 */
	public static void subscribe(@NonNull Thread thread) {
		thread.setUncaughtExceptionHandler((crashed, ex) ->
				MRGSLog.error("MRGSCrashReports: thread " + crashed.getName() + " crashed", ex));
	}
}
