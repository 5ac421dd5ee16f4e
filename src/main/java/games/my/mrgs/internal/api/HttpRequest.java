package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the MRGS server: a GET without a body, else a POST of the JSON body. The params map
 * goes back to the delegates with the result; headers are added on the way out and not kept.
 */
public final class HttpRequest {

	private final String url;
	private final String body;
	private final boolean persistent;
	private final MRGSMap params;
	private final Map<String, String> headers;

	public HttpRequest(@NonNull String url, @Nullable String body, boolean persistent, @NonNull MRGSMap params) {
		this(url, body, persistent, params, Collections.<String, String>emptyMap());
	}

	private HttpRequest(String url, String body, boolean persistent, MRGSMap params, Map<String, String> headers) {
		this.url = url;
		this.body = body;
		this.persistent = persistent;
		this.params = params;
		this.headers = headers;
	}

	@NonNull
	public String url() {
		return url;
	}

	@NonNull
	public String method() {
		return body == null ? "GET" : "POST";
	}

	@Nullable
	public String body() {
		return body;
	}

	/**
	 * Whether a failed request is queued again.
	 */
	public boolean persistent() {
		return persistent;
	}

	@NonNull
	public MRGSMap params() {
		return params;
	}

	@NonNull
	public Map<String, String> headers() {
		return headers;
	}

	@NonNull
	public HttpRequest withUrl(@NonNull String url) {
		return new HttpRequest(url, body, persistent, params, headers);
	}

	@NonNull
	public HttpRequest withHeader(@NonNull String name, @NonNull String value) {
		final Map<String, String> headers = new HashMap<>(this.headers);
		headers.put(name, value);
		return new HttpRequest(url, body, persistent, params, headers);
	}
}
