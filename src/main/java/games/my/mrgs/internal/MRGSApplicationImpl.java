/*
 * Holds the app id, secret and current session for the process-wide singleton, and reads the app's
 * version from the package manager. setUp stores the credentials and opens the first session.
 * dateChange opens a fresh session once the day number from today() no longer matches the one
 * saved when the session began.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGService;

import java.util.Calendar;
import java.util.UUID;

public final class MRGSApplicationImpl extends MRGSApplication {

	public static final MRGSApplicationImpl INSTANCE = new MRGSApplicationImpl();

	/**
	 * Volatile, so values written by setUp are seen by getters on other threads without locking.
	 */
	private volatile String appId;
	private volatile String appSecret;
	private volatile String sessionId;
	/**
	 * Read and written only inside the synchronized dateChange and newSession, so it needs no
	 * volatile.
	 */
	private int sessionDay;

	public void setUp(@NonNull String appId, @NonNull String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
		// A session id always exists after setUp, and its day is the current one.
		newSession();
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Starts a new session when the calendar day has changed since the session began.
	 */
	public synchronized void dateChange() {
		// If dateChange is never called, the session id stays the same across midnight.
		if (today() != sessionDay) {
			newSession();
		}
	}

	private synchronized void newSession() {
		sessionId = UUID.randomUUID().toString();
		// The new id and its day are set together under the lock, so dateChange cannot see a new
		// id paired with the old day.
		sessionDay = today();
	}

	private static int today() {
		final Calendar now = Calendar.getInstance();
		// DAY_OF_YEAR is at most 366, so year*1000 keeps days distinct: the last day of one year
		// and day 1 of the next differ in the year part.
		return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public String getAppSecret() {
		return appSecret;
	}

	@NonNull
	@Override
	public String getApplicationVersion() {
		final PackageInfo info = packageInfo();
		// Returns "" when the package lookup failed or the manifest gives no versionName.
		return info != null && info.versionName != null ? info.versionName : "";
	}

	@NonNull
	@Override
	public String getApplicationBuild() {
		final PackageInfo info = packageInfo();
		// versionCode is an int, so a found package always gives a number string, such as "42".
		return info != null ? String.valueOf(info.versionCode) : "";
	}

	private static PackageInfo packageInfo() {
		final Context context = MRGService.getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A lookup of the app's own package name failing is reported as null, which both
			// getters turn into "".
			return null;
		}
	}
}
