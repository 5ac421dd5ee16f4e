/*
 * Holds an immutable status code, message and body. The constructor is package-private, so only
 * this package creates responses.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

public final class HttpResponse {

	private final int code;
	private final String message;
	private final String body;

	HttpResponse(int code, String message, String body) {
		this.code = code;
		this.message = message;
		this.body = body;
	}

	public int code() {
		return code;
	}

	public String message() {
		return message;
	}

	@NonNull
	public String body() {
		return body;
	}

	public boolean isSuccessful() {
		// Only 2xx counts: 204 is successful, while 301 and 404 are not.
		return code >= 200 && code < 300;
	}
}
