package games.my.mrgs.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MRGSThreadUtil {

	private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

	/**
	 * Runs the task on the background thread, one task at a time, in the order given.
	 */
	public static void invokeInBackground(@NonNull Runnable task) {
		BACKGROUND.execute(task);
	}

	/**
	 * Runs the task at once when called on the main thread, else posts it there.
	 */
	public static void runOnUiThread(@NonNull Runnable task) {
		final Looper main = Looper.getMainLooper();
		if (main.getThread() == Thread.currentThread()) {
			task.run();
		} else {
			new Handler(main).post(task);
		}
	}
}
