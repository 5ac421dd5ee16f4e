/*
 * Builds every server URL from a web host, an API host and an SSL flag. While _customHost holds
 * its default value, both hosts come from HostProvider's current hosts. setHost swaps in a custom
 * host, derives an API host from it and disables HostProvider. URLs fall into two families. One is
 * built on getMRGSHost or getSSLMRGSHost with a "pub/..." path. The other is built on
 * getApiBaseUrl with an "api/{app_id}/..." path, where the app id is substituted in.
 */
package games.my.mrgs.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.api.HostProvider;

public final class HostImpl implements MRGSHost {

	/**
	 * The default value doubles as the marker that isUsingDefaultHost tests. It keeps a trailing
	 * slash because getHost results are joined directly to paths such as "pub/api.php".
	 */
	public String _customHost = "mrgs.my.games/";
	/**
	 * Held without a trailing slash; getApiBaseUrl adds the single slash between the host and the
	 * path.
	 */
	public String _customApiHost = "mrgs-api.my.games";
	public boolean _useSSL = true;

	public String getApiBaseUrl() {
		final String protocol = (_useSSL) ? "https://" : "http://";
		final StringBuilder builder = new StringBuilder();
		builder.append(protocol);
		builder.append(getApiHost());
		builder.append("/");
		return builder.toString();
	}

	@Override
	public String cancelProfileDeletion(@NonNull String appId) {
		// String.replace substitutes every "{app_id}" in the built URL; the template holds it
		// once.
		return (getApiBaseUrl() + "api/{app_id}/support/cancelProfileDeletion/").replace("{app_id}", appId);
	}

	@Override
	public String checkEmail(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/email/check/").replace("{app_id}", appId);
	}

	@NonNull
	@Override
	public String checkPromoCode(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/promocode/check").replace("{app_id}", appId);
	}

	@NonNull
	@Override
	public String complianceInfo(@NonNull String appId) {
		// Unlike the API paths, the app id goes in a query parameter on the web host.
		final String param = "?appId=" + appId;
		return getMRGSHost() + "pub/projectComplianceInfo.php" + param;
	}

	@Override
	public String createEmail(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/email/create/").replace("{app_id}", appId);
	}

	@Override
	public String deleteProfile(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/support/deleteProfile/").replace("{app_id}", appId);
	}

	@Override
	@NonNull
	public String getAPI() {
		return getMRGSHost() + "pub/api.php";
	}

	@Override
	public String getApiHost() {
		String apiHost;
		// A trailing slash is stripped from either source, so getApiBaseUrl ends with exactly one.
		if (isUsingDefaultHost()) {
			apiHost = HostProvider.getInstance().getCurrentApiHost();
		} else {
			apiHost = _customApiHost;
		}
		if (apiHost.endsWith("/")) {
			apiHost = apiHost.substring(0, apiHost.length() - 1);
		}
		return apiHost;
	}

	@Override
	public String getConfig(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/config").replace("{app_id}", appId);
	}

	@Override
	@NonNull
	public String getGDPR() {
		return getSSLMRGSHost() + "pub/gdpr.php";
	}

	@NonNull
	@Override
	public String getGEO() {
		return getMRGSHost() + "country2";
	}

	@NonNull
	@Override
	public String getGdprPrivacyLink() {
		return getSSLMRGSHost() + "pub/privacy.php?lang=";
	}

	@NonNull
	@Override
	public String getGdprTermsLink() {
		return getSSLMRGSHost() + "pub/terms.php?lang=";
	}

	@Override
	public String getHost() {
		// A custom host is returned as stored; setHost already gave it a trailing slash. The
		// provider's host gets one appended here.
		if (!isUsingDefaultHost()) {
			return _customHost;
		}
		String host = HostProvider.getInstance().getCurrentHost();
		if (!host.endsWith("/")) {
			host += "/";
		}
		return host;
	}

	@Override
	@NonNull
	public String getMRGSHost() {
		return ((_useSSL) ? "https://" : "http://") + getHost();
	}

	@Override
	public String getMetrics(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/event/metrics/add/").replace("{app_id}", appId);
	}

	@NonNull
	@Override
	public String getOauth() {
		return getMRGSHost() + "oauth/token/";
	}

	@NonNull
	@Override
	public String getSSLAPI() {
		return getSSLMRGSHost() + "pub/api.php";
	}

	@Override
	@NonNull
	public String getSSLMRGSHost() {
		return "https://" + getHost();
	}

	@Override
	public boolean isSSL() {
		return _useSSL;
	}

	@Override
	public boolean isUsingDefaultHost() {
		// Passing the default string itself to setHost also counts as using the default host.
		return "mrgs.my.games/".equals(_customHost);
	}

	@Override
	public String makeEndpoint(@NonNull String appId, String endpoint) throws IllegalArgumentException {
		if (endpoint == null) {
			endpoint = "";
		}

		// Only the path part is collapsed, so the scheme's "//" survives. E.g. endpoint "/x//y"
		// gives "api/{app_id}//x//y", which becomes "api/{app_id}/x/y". A null endpoint gives
		// "api/{app_id}/".
		endpoint = getApiBaseUrl() + ("api/{app_id}/" + endpoint).replaceAll("/+", "/");
		return endpoint.replace("{app_id}", appId);
	}

	@Override
	public String mygamesProducts(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/payments/mygames/products").replace("{app_id}", appId);
	}

	@Override
	public String paymentsGoogle(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/payments/android/add").replace("{app_id}", appId);
	}

	@Override
	public String paymentsNotify(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/payments/notify").replace("{app_id}", appId);
	}

	@Override
	public String products(@NonNull String appId) {
		return (getApiBaseUrl() + "api/{app_id}/payments/products").replace("{app_id}", appId);
	}

	@Override
	public void setHost(@Nullable String host) {
		Log.d("MRGService", "#setHost: " + host);

		// getHost has no scheme and ends with "/", so only a value identical to that form is
		// skipped. A null value never matches and goes on to reset.
		if (getHost().equals(host)) {
			Log.d("MRGService", "setting host was skipped, cause: there's no changes");
			return;
		}

		// Reset restores both defaults but does not re-enable HostProvider.
		if (host == null) {
			Log.d("MRGService", "reset to default host");
			_customHost = "mrgs.my.games/";
			_customApiHost = "mrgs-api.my.games";
		} else {
			final StringBuilder customHost = new StringBuilder(host);
			if (host.startsWith("https://")) {
				customHost.delete(0, 8);
			} else if (host.startsWith("http://")) {
				customHost.delete(0, 7);
			}
			_customHost = customHost.toString();
			if (!_customHost.endsWith("/")) {
				_customHost += "/";
			}

			Log.d("MRGService", "custom host was setup " + _customHost);

			// Dots are found in _customHost, but "-api" is inserted into the builder. The indexes
			// agree because the appended slash sits at the end. "a.b.c" becomes "a-api.b.c". A
			// host with one dot, such as "b.c", is kept unchanged.
			int indexOfDot = _customHost.indexOf('.');
			int lastIndexOfDot = _customHost.lastIndexOf('.');
			if (indexOfDot != -1 && indexOfDot != lastIndexOfDot) {
				customHost.insert(indexOfDot, "-api");
			}
			// Taken from the builder, so it lacks the appended slash; a slash in the input
			// survives here and getApiHost strips it.
			_customApiHost = customHost.toString();

			Log.d("MRGService", "custom host was setup " + _customApiHost);

			// Disables the provider only when the new host differs from the default string, so the
			// provider cannot override the custom host.
			if (!isUsingDefaultHost()) {
				Log.d("MRGService", "Disable host provider, cause: used custom host.");
				HostProvider.getInstance().setEnabled(false);
			}
		}
	}

	@Override
	public void setUseSSL(boolean useSSL) {
		// Affects getMRGSHost and getApiBaseUrl; the getSSL methods always use https.
		_useSSL = useSSL;
	}
}
