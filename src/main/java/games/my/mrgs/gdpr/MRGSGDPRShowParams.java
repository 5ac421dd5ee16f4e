/*
 * Mutable settings for one agreement show: an optional custom asset file for each show reason, the
 * texts, the background color, and flags for link handling, advertising and the automatic COPPA
 * flow. copy makes a shallow copy, so a caller can change the copy's fields without touching the
 * original, but both share one localization object. When the file for a reason is null or empty,
 * findSuitableXmlFile falls back to the bundled page, which also asks for advertising when
 * withAdvertising is set and advertising is not yet accepted.
 */
package games.my.mrgs.gdpr;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * How the agreement is shown: the files for each show reason, the texts and the look.
 */
public final class MRGSGDPRShowParams {
	@Nullable
	private String initialAgreementFile;
	@Nullable
	private String updateAgreementFile;
	@Nullable
	private String publisherUpdateFile;
	@Nullable
	private MRGSGDPRLocalization localization;
	/**
	 * Defaults to opaque white, so the page background stays white until a setter runs.
	 */
	private int backgroundColor = Color.WHITE;
	private boolean externalLinksInWebViewAllowed;
	private boolean withAdvertising;
	private boolean automaticCOPPAFlowEnabled;

	@NonNull
	public MRGSGDPRShowParams copy() {
		final MRGSGDPRShowParams copy = new MRGSGDPRShowParams();
		copy.initialAgreementFile = initialAgreementFile;
		copy.updateAgreementFile = updateAgreementFile;
		copy.publisherUpdateFile = publisherUpdateFile;
		copy.localization = localization;
		copy.backgroundColor = backgroundColor;
		copy.externalLinksInWebViewAllowed = externalLinksInWebViewAllowed;
		copy.withAdvertising = withAdvertising;
		copy.automaticCOPPAFlowEnabled = automaticCOPPAFlowEnabled;
		return copy;
	}

	@Nullable
	public String getInitialAgreementFile() {
		return initialAgreementFile;
	}

	public void setInitialAgreementFile(@Nullable String file) {
		initialAgreementFile = file;
	}

	@Nullable
	public String getUpdateAgreementFile() {
		return updateAgreementFile;
	}

	public void setUpdateAgreementFile(@Nullable String file) {
		updateAgreementFile = file;
	}

	@Nullable
	public String getPublisherUpdateFile() {
		return publisherUpdateFile;
	}

	public void setPublisherUpdateFile(@Nullable String file) {
		publisherUpdateFile = file;
	}

	@Nullable
	public MRGSGDPRLocalization getLocalization() {
		return localization;
	}

	public void setLocalization(@Nullable MRGSGDPRLocalization localization) {
		this.localization = localization;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Each channel is 0-255 and alpha is always fully opaque.
	 */
	public void setBackgroundColor(int red, int green, int blue) {
		backgroundColor = Color.rgb(red, green, blue);
	}

	public void setBackgroundColor(float red, float green, float blue, float alpha) {
		// Channels are 0-1 floats, scaled to 0-255 with rounding and no clamping; for example, red
		// 0.5 gives Math.round(127.5) = 128.
		backgroundColor = Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
	}

	public boolean isExternalLinksInWebViewAllowed() {
		return externalLinksInWebViewAllowed;
	}

	/**
	 * The value is read back through isExternalLinksInWebViewAllowed. True makes the dialog open
	 * non-agreement links in MRGSWebViewActivity rather than in another app.
	 */
	public void setUseWebViewForExternalLinks(boolean useWebView) {
		externalLinksInWebViewAllowed = useWebView;
	}

	public boolean isWithAdvertising() {
		return withAdvertising;
	}

	/**
	 * When no custom file is set for the reason, true selects the advertising form of the bundled
	 * agreement, unless the user has already accepted advertising.
	 */
	public void withAdvertising(boolean withAdvertising) {
		this.withAdvertising = withAdvertising;
	}

	public boolean isAutomaticCOPPAFlowEnabled() {
		return automaticCOPPAFlowEnabled;
	}

	public void setAutomaticCOPPAFlowEnabled(boolean enabled) {
		automaticCOPPAFlowEnabled = enabled;
	}
}
