package games.my.mrgs.coppa.internal.data;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class MRGSEmailToken {
	@NonNull
	private final JSONObject json;

	public MRGSEmailToken(@NonNull JSONObject json) {
		this.json = json;
	}

	@NonNull
	public String getToken() {
		return json.optString("token");
	}

	/** False once the token expired. */
	public boolean isValid() {
		return json.optBoolean("valid");
	}

	/** True once the parent opened the confirmation link. */
	public boolean isProceeded() {
		return json.optBoolean("proceeded");
	}
}
