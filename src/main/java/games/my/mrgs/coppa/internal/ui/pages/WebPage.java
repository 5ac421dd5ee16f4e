package games.my.mrgs.coppa.internal.ui.pages;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.coppa.internal.data.UiLocalization;
import games.my.mrgs.utils.MRGSStreamUtils;

import java.io.IOException;
import java.util.Iterator;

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
		String page = MRGSStreamUtils.streamToString(context.getAssets().open("mrgscoppa/" + name + ".html"));
		for (Iterator<String> keys = texts.texts.keys(); keys.hasNext(); ) {
			final String key = keys.next();
			page = page.replace("{{" + key + "}}", texts.get(key));
		}
		return page.replace("{{email}}", email);
	}
}
