package games.my.mrgs.analytics;

import androidx.annotation.NonNull;

import games.my.mrgs.analytics.internal.AnalyticsImpl;

public abstract class MRGSAnalytics {

	@NonNull
	public static MRGSAnalytics getInstance() {
		return AnalyticsImpl.INSTANCE;
	}

	/**
	 * Starts analytics once MRGService is started: AppsFlyer with these params, and the reports of
	 * purchase validations and of the total session time.
	 */
	public abstract void start(@NonNull MRGSAppsFlyerParams params);

	@NonNull
	public abstract MRGSAppsFlyer getAppsFlyer();
}
