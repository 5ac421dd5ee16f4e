/*
 * Gets and caches the app's OAuth token using the client-credentials grant. token() reuses the
 * cached value while it was fetched from the current OAuth URL and MRGS.timeUnix() is still before
 * its expiry. Otherwise it posts the credentials and stores the new token, expiry and URL. The
 * method is synchronized, so concurrent callers wait for a single fetch.
 */
package games.my.mrgs.internal.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.internal.api.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The app's OAuth token (client credentials), kept until it expires or the host changes.
 */
public final class AuthCenterImpl {

	private final String appId;
	private final String secret;
	private final MRGSHost host;
	/**
	 * Built with no interceptors, so the token request goes straight to send, with no
	 * Authorization header and no retries.
	 */
	private final RestClient client = new RestClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.sslSocketFactory(NoSslTrustingFactory.provide())
			.build();

	private String token;
	/**
	 * The token is reused only while host.getOauth() returns this same URL, so a host switch
	 * forces a new fetch.
	 */
	private String tokenUrl;
	/**
	 * In MRGS.timeUnix() units. With timeUnix 1000 and expires_in 3600 it is 4600, and a call at
	 * 4600 fetches again.
	 */
	private long expiresAt;

	public AuthCenterImpl(@NonNull String appId, @NonNull String secret, @NonNull MRGSHost host) {
		this.appId = appId;
		this.secret = secret;
		this.host = host;
	}

	/**
	 * The token, fetched when there is no valid one; null when the server refuses the app.
	 */
	@Nullable
	public synchronized String token() throws IOException {
		final String url = host.getOauth();
		if (token != null && url.equals(tokenUrl) && MRGS.timeUnix() < expiresAt) {
			return token;
		}
		final MRGSMap form = new MRGSMap();
		form.put("grant_type", "client_credentials");
		form.put("client_id", appId);
		form.put("client_secret", secret);
		// The non-null JSON body makes this a POST. The form map is also passed as the request's
		// params.
		final HttpResponse response = client.newCall(new HttpRequest(url, form.asJsonString(), false, form)).execute();
		if (!response.isSuccessful()) {
			MRGSLog.error("AuthCenter: no token, response code " + response.code());
			// The cached fields are left as they were.
			return null;
		}
		try {
			final JSONObject json = new JSONObject(response.body());
			token = json.getString("access_token");
			expiresAt = MRGS.timeUnix() + json.getLong("expires_in");
			tokenUrl = url;
			return token;
		} catch (JSONException ex) {
			// A 2xx answer without access_token or expires_in surfaces as an IOException, like a
			// network failure.
			throw new IOException("bad token answer", ex);
		}
	}
}
