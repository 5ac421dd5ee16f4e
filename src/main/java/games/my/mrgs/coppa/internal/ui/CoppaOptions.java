/*
 * Carries the COPPA screen's settings across the activity start. toBundle stores the app id, the
 * restrict flag and both text objects as JSON strings, and fromBundle parses them back. The round
 * trip keeps all the texts, since UiLocalization holds nothing but its JSON object.
 */
package games.my.mrgs.coppa.internal.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import games.my.mrgs.coppa.internal.data.UiLocalization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the COPPA screen needs: the app, whether minors are restricted, the screen's and the pages' texts.
 */
public final class CoppaOptions {
	@NonNull
	private final String appId;
	private final boolean restrictEnabled;
	@NonNull
	private final UiLocalization uiLocalization;
	@NonNull
	private final UiLocalization htmlLocalization;

	public CoppaOptions(@NonNull String appId, boolean restrictEnabled, @NonNull UiLocalization uiLocalization,
			@NonNull UiLocalization htmlLocalization) {
		this.appId = appId;
		this.restrictEnabled = restrictEnabled;
		this.uiLocalization = uiLocalization;
		this.htmlLocalization = htmlLocalization;
	}

	@NonNull
	public Bundle toBundle() {
		final Bundle bundle = new Bundle();
		bundle.putString("appId", appId);
		bundle.putBoolean("restrict", restrictEnabled);
		// The texts go as JSON strings because a Bundle can't hold a JSONObject.
		bundle.putString("ui", uiLocalization.texts.toString());
		bundle.putString("html", htmlLocalization.texts.toString());
		return bundle;
	}

	@NonNull
	public static CoppaOptions fromBundle(@NonNull Bundle bundle) throws JSONException {
		// A missing "ui" or "html" string makes the JSONObject constructor throw, which
		// CoppaActivity turns into an unknown error. A missing "restrict" reads as false.
		return new CoppaOptions(bundle.getString("appId"), bundle.getBoolean("restrict"),
				new UiLocalization(new JSONObject(bundle.getString("ui"))), new UiLocalization(new JSONObject(bundle.getString("html"))));
	}

	@NonNull
	public String getAppId() {
		return appId;
	}

	public boolean isRestrictEnabled() {
		return restrictEnabled;
	}

	@NonNull
	public UiLocalization getUiLocalization() {
		return uiLocalization;
	}

	@NonNull
	public UiLocalization getHtmlLocalization() {
		return htmlLocalization;
	}
}
