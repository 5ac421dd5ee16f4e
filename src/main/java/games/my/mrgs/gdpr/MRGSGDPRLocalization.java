/*
 * Holds one language's agreement-screen texts as JSON. It rejects objects without a language key,
 * and it copies the JSON both on construction and in toJson, so no caller can change the stored
 * texts.
 */
package games.my.mrgs.gdpr;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the agreement screen in one language.
 */
public class MRGSGDPRLocalization {
	@NonNull
	private final JSONObject json;

	public MRGSGDPRLocalization(@NonNull JSONObject json) throws JSONException {
		// Used only as a check: getString throws when the key is absent, and the returned value is
		// discarded.
		json.getString("language");
		this.json = new JSONObject(json.toString());
	}

	@NonNull
	public String getLanguage() {
		return json.optString("language");
	}

	@NonNull
	public JSONObject toJson() {
		try {
			return new JSONObject(json.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
