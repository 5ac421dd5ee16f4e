/*
 * Wraps one JSON object of texts, either the "ui" or the "html" part of the COPPA texts asset.
 * Each getter reads one fixed key through get.
 */
package games.my.mrgs.coppa.internal.data;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Texts in one language, read from a JSON object; a missing text is its key.
 */
public final class UiLocalization {
	@NonNull
	public final JSONObject texts;

	public UiLocalization(@NonNull JSONObject texts) {
		this.texts = texts;
	}

	@NonNull
	public String get(@NonNull String key) {
		// A non-string value comes back as its text form, so 5 becomes "5". If "sending" is
		// absent, the loader shows the word "sending".
		return texts.optString(key, key);
	}

	@NonNull
	public String getLanguage() {
		return get("language");
	}

	@NonNull
	public String getError() {
		return get("error");
	}

	@NonNull
	public String getInvalidEmail() {
		return get("invalidEmail");
	}

	@NonNull
	public String getSending() {
		return get("sending");
	}

	@NonNull
	public String getChecking() {
		return get("checking");
	}

	@NonNull
	public String getLoading() {
		return get("loading");
	}

	@NonNull
	public String getTimeout() {
		return get("timeout");
	}

	@NonNull
	public String getAllEmailsExpired() {
		return get("allEmailsExpired");
	}

	@NonNull
	public String getEmailCheckError() {
		return get("emailCheckError");
	}

	@NonNull
	public String getEmailSendError() {
		return get("emailSendError");
	}

	@NonNull
	public String getCooldownExceeded() {
		return get("cooldownExceeded");
	}

	@NonNull
	public String getMinutes() {
		return get("minutes");
	}

	@NonNull
	public String getOneMinute() {
		return get("oneMinute");
	}

	@NonNull
	public String getLessThanMinute() {
		return get("lessThanMinute");
	}
}
