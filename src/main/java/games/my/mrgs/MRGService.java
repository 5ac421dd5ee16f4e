/*
 * Entry point the host calls first. start stores the context, gives the application its id and
 * secret, marks the service initialized, runs the transfer queue and follows the activities. It
 * then asks for the advertising id and sends a diagnostic report. Other modules read the shared
 * instance and its context afterwards.
 */
package games.my.mrgs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.MRGSApplicationImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.diagnostics.CoreDiagnostic;
import games.my.mrgs.internal.utils.DeviceUtils;

public abstract class MRGService {

	@NonNull
	public static MRGService getInstance() {
		return MRGServiceImpl.INSTANCE;
	}

	public static Context getAppContext() {
		return MRGServiceImpl.appContext;
	}

	/**
	 * Starts the SDK for the application with the given id and secret, and its transfer queue, which
	 * pauses with the app's activities.
	 */
	public static void start(@NonNull Context context, @NonNull String appId, @NonNull String appSecret) {
		MRGServiceImpl.setAppContext(context);
		((MRGSApplicationImpl) MRGSApplication.getInstance()).setUp(appId, appSecret);
		MRGServiceImpl.INSTANCE.initialized = true;
		TransferManager.run(MRGServiceImpl.INSTANCE);
		MRGServiceImpl.followActivities(context);
		// The advertising id is only logged here, when the callback delivers it.
		DeviceUtils.loadAdvertisingId(id -> MRGSLog.d("MRGService advertising id: " + id));
		new CoreDiagnostic().report();
	}

	public abstract boolean isInitialized();

	public abstract boolean isCrashReportEnabled();

	@Nullable
	public abstract Activity getCurrentActivity();
}
