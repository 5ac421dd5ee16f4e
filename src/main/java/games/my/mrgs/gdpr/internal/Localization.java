package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The texts a page fills in: each "{{key}}" of the page becomes the text under key.
 */
public final class Localization {
	@NonNull
	private final JSONObject texts;

	public Localization(@NonNull JSONObject texts) {
		this.texts = texts;
	}

	@NonNull
	public String apply(@NonNull String page) {
		String result = page;
		for (java.util.Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
			final String key = keys.next();
			result = result.replace("{{" + key + "}}", texts.optString(key));
		}
		return result;
	}
}
