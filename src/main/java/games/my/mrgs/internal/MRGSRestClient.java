package games.my.mrgs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.RestClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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
		final HttpResponse answer = new RestClient.Builder()
				.connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
				.sslSocketFactory(sslSocketFactory)
				.build()
				.newCall(new HttpRequest(url, method == RequestMethod.POST ? (body != null ? body : "") : null, false, new MRGSMap()))
				.execute();
		responseCode = answer.code();
		errorMessage = answer.message();
		response = answer.body();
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
