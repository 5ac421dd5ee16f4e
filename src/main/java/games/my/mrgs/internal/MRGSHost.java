/*
 * Describes where the MRGS server lives. There are per-app endpoint URL builders that take the app
 * id, getters for fixed addresses and links, and setters that switch to a custom host or toggle
 * SSL.
 */
package games.my.mrgs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MRGSHost {
	String cancelProfileDeletion(@NonNull String appId);

	String checkEmail(@NonNull String appId);

	@NonNull
	String checkPromoCode(@NonNull String appId);

	@NonNull
	String complianceInfo(@NonNull String appId);

	String createEmail(@NonNull String appId);

	String deleteProfile(@NonNull String appId);

	@NonNull
	String getAPI();

	String getApiHost();

	String getConfig(@NonNull String appId);

	@NonNull
	String getGDPR();

	@NonNull
	String getGEO();

	@NonNull
	String getGdprPrivacyLink();

	@NonNull
	String getGdprTermsLink();

	String getHost();

	@NonNull
	String getMRGSHost();

	String getMetrics(@NonNull String appId);

	@NonNull
	String getOauth();

	@NonNull
	String getSSLAPI();

	@NonNull
	String getSSLMRGSHost();

	boolean isSSL();

	boolean isUsingDefaultHost();

	/**
	 * Declares IllegalArgumentException, so callers passing their own endpoint strings should be
	 * ready for it.
	 */
	String makeEndpoint(@NonNull String appId, String endpoint) throws IllegalArgumentException;

	String mygamesProducts(@NonNull String appId);

	String paymentsGoogle(@NonNull String appId);

	String paymentsNotify(@NonNull String appId);

	String products(@NonNull String appId);

	void setHost(@Nullable String host);

	void setUseSSL(boolean useSSL);
}
