package games.my.mrgs.analytics;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

/**
 * The AppsFlyer bridge as the host sees it.
 */
public abstract class MRGSAppsFlyer {

	public static final String TAG = "MRGSAppsFlyer";

	/**
	 * Whether the MRGS user id (or the device id) is given to AppsFlyer as customer user id.
	 */
	public volatile boolean isMRGSUserIdEnabled = true;

	/**
	 * Gets AppsFlyer's conversion and attribution results as JSON, or their errors.
	 */
	public interface MRGSAppsFlyerConversionListener {
		void onConversionDataSuccess(String conversionData);

		void onConversionDataFail(String error);

		void onAppOpenAttribution(String attributionData);

		void onAttributionFailure(String error);
	}

	public abstract void sendEvent(@NonNull String eventName, Map eventDetails);

	/**
	 * The details as a JSON object.
	 */
	public abstract void sendEvent(@NonNull String eventName, String eventDetails);

	@NonNull
	public abstract String getAppsFlyerId();

	@NonNull
	public abstract String getCustomerUserId();

	/**
	 * A consent platform has stored its TCF decision, which AppsFlyer reads itself.
	 */
	public abstract void onCMPConsentCollectionFinished();

	public abstract void setConsentData(@NonNull AppsFlyerConsent consent);

	public abstract void setConversionListener(@NonNull MRGSAppsFlyerConversionListener listener);

	public abstract void setDeepLinkListener(DeepLinkListener listener);
}
