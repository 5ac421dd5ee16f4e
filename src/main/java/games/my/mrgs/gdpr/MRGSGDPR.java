/*
 * The public entry to the GDPR module. getInstance lazily creates a single GDPR object, and every
 * call on the returned instance runs on it. setup takes the project id and secret, and
 * shouldShowAgreement hands its callback a show reason and an agreement. showAgreement reports its
 * outcome either to a callback or to the OnShowListener. The accepted agreement, the
 * localizations, the CCPA button state and reset go through the same instance, and the deprecated
 * methods keep the older MRGSGDPRDelegate and MRGSGDPRAsyncStatus styles.
 */
package games.my.mrgs.gdpr;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.gdpr.internal.GDPR;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

/**
 * The GDPR agreement module: whether to show the agreement, showing it, and what was accepted.
 */
public abstract class MRGSGDPR {

	/**
	 * Gets an agreement outcome: either the accepted result or the error.
	 */
	public interface OnShowListener {
		void onAgreementAccepted(@NonNull MRGSGDRPShowResult result);

		void onAgreementError(@NonNull MRGSError error);
	}

	/**
	 * Carries the single yes or no answer of the deprecated checks checkIfUserGetsUnderGDPR and
	 * shouldShowGDPR.
	 */
	public interface MRGSGDPRAsyncStatus {
		void onAsyncStatus(boolean status);
	}

	/**
	 * The listener of the deprecated API.
	 */
	public interface MRGSGDPRDelegate {
		void onAgreementAccepted(boolean withAdvertising);

		void onAgreementError(@NonNull MRGSError error);
	}

	/**
	 * Volatile, together with the double check below, so the instance is created once and other
	 * threads see it fully built.
	 */
	private static volatile MRGSGDPR instance;

	@NonNull
	public static MRGSGDPR getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (MRGSGDPR.class) {
				if (instance == null) {
					instance = new GDPR();
				}
			}
		}
		return instance;
	}

	public abstract void setup(@NonNull Context context, @NonNull String projectId, @NonNull String projectSecret);

	public abstract void onlyEU(boolean onlyEU);

	public abstract void setOnShowListener(@Nullable OnShowListener listener);

	public abstract void shouldShowAgreement(@NonNull Activity activity, @NonNull BiConsumer<MRGSGDPRShowReason, MRGSGDPRAgreement> callback);

	public abstract void showAgreement(@NonNull Activity activity);

	/**
	 * The showAgreement overloads differ only in whether they take params, a callback or both, and
	 * each of these may be null.
	 */
	public abstract void showAgreement(@NonNull Activity activity, @Nullable MRGSGDPRShowParams params);

	public abstract void showAgreement(@NonNull Activity activity, @Nullable BiConsumer<MRGSGDRPShowResult, MRGSError> callback);

	public abstract void showAgreement(@NonNull Activity activity, @Nullable MRGSGDPRShowParams params, @Nullable BiConsumer<MRGSGDRPShowResult, MRGSError> callback);

	public abstract void onAgreementAccepted(@NonNull Context context, boolean withAdvertising);

	@Nullable
	public abstract MRGSGDPRAcceptedAgreement getAcceptedAgreement(@NonNull Context context);

	@NonNull
	public abstract List<MRGSGDPRLocalization> getLocalizations(@NonNull Context context);

	public abstract void openLinkInWebView(@NonNull Context context, @Nullable String title, @NonNull String url);

	public abstract void resetModule(@NonNull Context context);

	public abstract boolean shouldShowCCPAButton(@NonNull Activity activity);

	public abstract int getCurrentCCPAUserPreference(@NonNull Activity activity);

	public abstract void setUserChangedCCPAPreferences(@NonNull Activity activity, int ccpaOption);

	/**
	 * The deprecated methods below are still abstract, so GDPR must implement each of them.
	 */
	@Deprecated
	public abstract void checkIfUserGetsUnderGDPR(@Nullable Activity activity, @Nullable String projectId, @Nullable MRGSGDPRAsyncStatus status);

	@Deprecated
	public abstract void shouldShowGDPR(@NonNull Activity activity, @NonNull String projectId, boolean ignoreEU, @Nullable MRGSGDPRAsyncStatus status);

	@Deprecated
	public abstract void showAgreementAtActivity(@NonNull Activity activity, @NonNull String projectId, @NonNull String filePath);

	@Deprecated
	public abstract void showDefaultAgreementAtActivity(@Nullable Activity activity, @NonNull String projectId);

	@Deprecated
	public abstract void setUserHasAcceptedAgreement(@NonNull Context context, boolean withAdvertising, boolean isAccepted, @NonNull String projectId);

	@Deprecated
	public abstract void enableAutomaticCOPPAFlow(@NonNull String appId, @NonNull String appSecret);

	@Deprecated
	public abstract int getAgreedVersion(@NonNull Context context);

	@Deprecated
	public abstract int getAgreementTime(@NonNull Context context);

	@Deprecated
	@NonNull
	public abstract List<String> getSupportedLocalizations(@NonNull Context context);

	@Deprecated
	public abstract void setDelegate(@Nullable MRGSGDPRDelegate delegate);

	@Deprecated
	public abstract void setLocalizationLanguage(@Nullable String language);

	@Deprecated
	public abstract void setPublisherUpdateFile(@Nullable String publisherUpdateFile);

	@Deprecated
	public abstract void setUseWebViewForExternalLinks(boolean useWebView);

	@Deprecated
	public abstract void withAdvertising(boolean withAdvertising);

	/**
	 * Three overloads take the background color as ints or as floats, the last one with an alpha.
	 */
	@Deprecated
	public abstract void setBackgroundColor(int red, int green, int blue);

	@Deprecated
	public abstract void setBackgroundColor(float red, float green, float blue);

	@Deprecated
	public abstract void setBackgroundColor(float red, float green, float blue, float alpha);
}
