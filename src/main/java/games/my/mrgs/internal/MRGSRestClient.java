package games.my.mrgs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.utils.MRGSStreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A plain HTTP client for one URL.
 */
public final class MRGSRestClient {

	public enum RequestMethod {
		GET, POST
	}

	private final String url;
	private final SSLSocketFactory sslSocketFactory;
	private int connectionTimeout;
	private int socketTimeout;
	@Nullable
	private String body;
	private int responseCode;
	private String errorMessage;
	private String response;

	public MRGSRestClient(@NonNull String url, @NonNull SSLSocketFactory sslSocketFactory, @NonNull HostProvider hostProvider) {
		this.url = url;
		// The URL is built from the host settings, which read the provider's hosts themselves.
		this.sslSocketFactory = sslSocketFactory;
	}

	public void setConnectionTimeout(int timeoutMs) {
		connectionTimeout = timeoutMs;
	}

	public void setSocketTimeout(int timeoutMs) {
		socketTimeout = timeoutMs;
	}

	/**
	 * A JSON body to POST.
	 */
	public void setBody(@Nullable String json) {
		body = json;
	}

	/**
	 * Sends the request; the answer's code, message and body are kept for the getters.
	 */
	public void Execute(@NonNull RequestMethod method) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection instanceof HttpsURLConnection) {
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(socketTimeout);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			responseCode = connection.getResponseCode();
			errorMessage = connection.getResponseMessage();
			final InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			response = body != null ? MRGSStreamUtils.streamToString(body) : "";
		} finally {
			connection.disconnect();
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	@Nullable
	public String getErrorMessage() {
		return errorMessage;
	}

	@Nullable
	public String getResponse() {
		return response;
	}
}
