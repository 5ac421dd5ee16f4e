/*
 * The server's answer to a send request: the address and its token. Both are required, and the
 * constructor throws JSONException when either is missing.
 */
package games.my.mrgs.coppa.internal.data;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class MRGSSendEmailResult {
	@NonNull
	private final String email;
	@NonNull
	private final String token;

	public MRGSSendEmailResult(@NonNull JSONObject json) throws JSONException {
		email = json.getString("email");
		token = json.getString("token");
	}

	@NonNull
	public String getEmail() {
		return email;
	}

	@NonNull
	public String getToken() {
		return token;
	}
}
