/*
 * One sent consent email as CoppaStorage keeps it: the address, the server's token for it, and
 * when it was recorded in epoch milliseconds. create stamps the current time. fromJson and toJson
 * use the keys "email", "token" and "timestamp", and fromJson throws JSONException when any of
 * them is missing.
 */
package games.my.mrgs.coppa.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address a consent email went to, with the token of that email.
 */
public final class Email {
	@NonNull
	private final String email;
	@NonNull
	private final String token;
	private final long timestamp;

	private Email(@NonNull String email, @NonNull String token, long timestamp) {
		this.email = email;
		this.token = token;
		this.timestamp = timestamp;
	}

	@NonNull
	public static Email create(@NonNull String email, @NonNull String token) {
		return new Email(email, token, System.currentTimeMillis());
	}

	@NonNull
	static Email fromJson(@NonNull JSONObject json) throws JSONException {
		return new Email(json.getString("email"), json.getString("token"), json.getLong("timestamp"));
	}

	@NonNull
	JSONObject toJson() throws JSONException {
		return new JSONObject().put("email", email).put("token", token).put("timestamp", timestamp);
	}

	@NonNull
	public String getEmail() {
		return email;
	}

	@NonNull
	public String getToken() {
		return token;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
