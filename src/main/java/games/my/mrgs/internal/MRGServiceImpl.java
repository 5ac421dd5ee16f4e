package games.my.mrgs.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGService;

import java.lang.ref.WeakReference;

public final class MRGServiceImpl extends MRGService {

	public static final MRGServiceImpl INSTANCE = new MRGServiceImpl();

	public static volatile Context appContext;
	private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

	private final HostImpl host = new HostImpl();
	public volatile boolean initialized = false;

	/**
	 * Keeps the application context, and the activity when one is given.
	 */
	public static void setAppContext(@NonNull Context context) {
		appContext = context.getApplicationContext();
		if (context instanceof Activity) {
			currentActivity = new WeakReference<>((Activity) context);
		}
	}

	@NonNull
	public MRGSHost getHost() {
		return host;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public boolean isCrashReportEnabled() {
		return false;
	}

	@Nullable
	@Override
	public Activity getCurrentActivity() {
		return currentActivity.get();
	}
}
