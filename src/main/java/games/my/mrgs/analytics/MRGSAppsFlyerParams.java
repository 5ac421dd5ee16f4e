package games.my.mrgs.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * How AppsFlyer is set up: its dev key, and by default no debug log, no invite OneLink, the MRGS
 * user id as customer user id without waiting for it, no unified deep linking and no TCF wait.
 */
public final class MRGSAppsFlyerParams {

	private final String devKey;
	private boolean debuggable;
	private String appInviteOneLink;
	private boolean useDeviceIdAsUserId;
	private boolean waitForCustomerUserId;
	private boolean unifiedDeepLinking;
	private long waitForTCF;

	public MRGSAppsFlyerParams(@NonNull String devKey) {
		this.devKey = devKey;
	}

	@NonNull
	public String getDevKey() {
		return devKey;
	}

	public boolean isDebuggable() {
		return debuggable;
	}

	public void setDebuggable(boolean debuggable) {
		this.debuggable = debuggable;
	}

	@Nullable
	public String getAppInviteOneLink() {
		return appInviteOneLink;
	}

	public void setAppInviteOneLink(@Nullable String appInviteOneLink) {
		this.appInviteOneLink = appInviteOneLink;
	}

	public boolean shouldUseDeviceIdAsUserId() {
		return useDeviceIdAsUserId;
	}

	public void setUseDeviceIdAsUserId(boolean useDeviceIdAsUserId) {
		this.useDeviceIdAsUserId = useDeviceIdAsUserId;
	}

	/**
	 * Whether events wait until a customer user id is set, when there is no MRGS user yet.
	 */
	public boolean getWaitForCustomerUserIdEnabled() {
		return waitForCustomerUserId;
	}

	public void setWaitForCustomerUserIdEnabled(boolean waitForCustomerUserId) {
		this.waitForCustomerUserId = waitForCustomerUserId;
	}

	public boolean isUnifiedDeepLinkingEnabled() {
		return unifiedDeepLinking;
	}

	public void setUnifiedDeepLinkingEnabled(boolean unifiedDeepLinking) {
		this.unifiedDeepLinking = unifiedDeepLinking;
	}

	/**
	 * Seconds that AppsFlyer's start waits for a TCF decision when none is cached; 0 for none.
	 */
	public long getWaitForTCF() {
		return waitForTCF;
	}

	public void setWaitForTCF(long seconds) {
		this.waitForTCF = seconds;
	}
}
