/*
 * Provides the SDK's process-wide service singleton. It keeps the application context and a weak
 * reference to the current activity, registers lifecycle callbacks once per Application so that
 * resume and pause reach the transfer queue and the analytics session, and fans each transfer
 * result out to the registered module delegates. It also owns the host settings handed to request
 * builders.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.analytics.internal.AnalyticsImpl;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MRGServiceImpl extends MRGService implements MRGSTransferManager.MRGSTransferManagerDelegate {

	public static final MRGServiceImpl INSTANCE = new MRGServiceImpl();

	/**
	 * setAppContext stores only getApplicationContext() here, so this field never keeps an
	 * activity alive.
	 */
	public static volatile Context appContext;
	/**
	 * Weak, so a finished activity can be collected. It starts as an empty reference, so
	 * getCurrentActivity returns null rather than failing before any activity is known.
	 */
	private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

	private final HostImpl host = new HostImpl();
	public volatile boolean initialized = false;
	/**
	 * Copy-on-write: the loops in uploadFinished and uploadFailed walk a snapshot, so adding a
	 * delegate during a callback does not disturb them. Set semantics drop duplicates by equals.
	 */
	private final Set<MRGSTransferManager.MRGSTransferManagerDelegate> delegates = new CopyOnWriteArraySet<>();

	/**
	 * Keeps the application context, and the activity when one is given; null changes nothing.
	 */
	public static void setAppContext(@Nullable Context context) {
		if (context == null) {
			return;
		}
		appContext = context.getApplicationContext();
		if (context instanceof Activity) {
			currentActivity = new WeakReference<>((Activity) context);
		}
	}

	/**
	 * The Application whose callbacks are registered. The identity check in followActivities stops
	 * a second registration, which would double every resume and pause.
	 */
	private static volatile Application followed;

	/**
	 * Follows the app's activities: the resumed one is the current activity, and the transfer queue
	 * and the session time are paused while the app is.
	 */
	public static void followActivities(@NonNull Context context) {
		final Context application = context.getApplicationContext();
		// Contexts whose application context is not an Application are ignored, and nothing is
		// followed.
		if (!(application instanceof Application) || followed == application) {
			return;
		}
		followed = (Application) application;
		followed.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(@NonNull Activity activity) {
				// The resumed activity becomes the current one, and appContext is refreshed from
				// it.
				setAppContext(activity);
				// Resume and pause are paired per activity, so switching activities pauses and
				// then resumes the queue and the session.
				TransferManager.onResume();
				AnalyticsImpl.INSTANCE.resumeSession();
			}

			@Override
			public void onActivityPaused(@NonNull Activity activity) {
				TransferManager.onPause();
				AnalyticsImpl.INSTANCE.pauseSession();
			}

			// The remaining lifecycle events are not used.
			@Override
			public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(@NonNull Activity activity) {
			}

			@Override
			public void onActivityStopped(@NonNull Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(@NonNull Activity activity) {
			}
		});
	}

	@NonNull
	public MRGSHost getHost() {
		return host;
	}

	/**
	 * Registers a module's delegate for the results of the transfer queue; adding one twice keeps one.
	 */
	public void addDelegate(@NonNull MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
		delegates.add(delegate);
	}

	@Override
	public void uploadFinished(String response, MRGSMap params) {
		// Delegates are called in turn on the caller's thread. One that throws ends the loop, and
		// the exception reaches the caller.
		for (MRGSTransferManager.MRGSTransferManagerDelegate delegate : delegates) {
			delegate.uploadFinished(response, params);
		}
	}

	@Override
	public void uploadFailed(MRGSMap info, String error, MRGSMap params) {
		for (MRGSTransferManager.MRGSTransferManagerDelegate delegate : delegates) {
			delegate.uploadFailed(info, error, params);
		}
	}

	/**
	 * The AppsFlyer id of this install, "" while analytics or AppsFlyer has none.
	 */
	@NonNull
	public String getAppsFlyerId() {
		return AnalyticsImpl.INSTANCE.getAppsFlyer().getAppsFlyerId();
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public boolean isCrashReportEnabled() {
		// Always false, whatever is configured.
		return false;
	}

	@Nullable
	@Override
	public Activity getCurrentActivity() {
		// Null when no activity has been set or it has been collected.
		return currentActivity.get();
	}
}
