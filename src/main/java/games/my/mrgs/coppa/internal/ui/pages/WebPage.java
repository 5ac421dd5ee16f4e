package games.my.mrgs.coppa.internal.ui.pages;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.coppa.internal.data.UiLocalization;
import games.my.mrgs.gdpr.internal.Localization;
import games.my.mrgs.utils.MRGSStreamUtils;

import java.io.IOException;

/**
 * A page of the COPPA screen: an asset whose "{{key}}" places get the page texts and its values.
 */
public final class WebPage {
	@NonNull
	public final String name;
	@NonNull
	private final UiLocalization texts;
	@NonNull
	private final String email;

	public WebPage(@NonNull String name, @NonNull UiLocalization texts, @NonNull String email) {
		this.name = name;
		this.texts = texts;
		this.email = email;
	}

	@NonNull
	public String getContent(@NonNull Context context) throws IOException {
		final String page = MRGSStreamUtils.streamToString(context.getAssets().open("mrgscoppa/" + name + ".html"));
		return new Localization(texts.texts).apply(page).replace("{{email}}", email);
	}
}
