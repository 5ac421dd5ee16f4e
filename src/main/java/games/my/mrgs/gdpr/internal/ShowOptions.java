/*
 * Immutable bundle of everything MRGSGDPRDialog needs for one agreement screen: the asset file,
 * the texts, the publisher and host written into the page, the background color and how links
 * open.
 */
package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the agreement screen shows.
 */
public final class ShowOptions {
	@NonNull
	public final String projectId;
	@NonNull
	public final String fileName;
	@NonNull
	public final String publisher;
	/**
	 * A packed ARGB color int, set directly as the WebView's background.
	 */
	public final int backgroundColor;
	public final boolean externalLinksInWebView;
	/** A custom MRGS host, or null for the default one. */
	@Nullable
	public final String host;
	/**
	 * When this is null, the page gets only publisher and host filled in.
	 */
	@Nullable
	public final Localization localization;

	public ShowOptions(@NonNull String projectId, @NonNull String fileName, @NonNull String publisher, int backgroundColor,
			boolean externalLinksInWebView, @Nullable String host, @Nullable Localization localization) {
		this.projectId = projectId;
		this.fileName = fileName;
		this.publisher = publisher;
		this.backgroundColor = backgroundColor;
		this.externalLinksInWebView = externalLinksInWebView;
		this.host = host;
		this.localization = localization;
	}

	@NonNull
	@Override
	public String toString() {
		return "ShowOptions{projectId='" + projectId + "', fileName='" + fileName + "', publisher='" + publisher
				+ "', host=" + host + "}";
	}
}
