/*
 * Gives fixed default host names and an on/off flag, shared through one instance.
 * HostSwapInterceptor reads both to rewrite request URLs.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

/**
 * The default MRGS hosts, used while no custom host is set.
 */
public final class HostProvider {

	private static final HostProvider INSTANCE = new HostProvider();

	/**
	 * On from the start, so rewriting applies until setEnabled(false).
	 */
	private volatile boolean enabled = true;

	@NonNull
	public static HostProvider getInstance() {
		return INSTANCE;
	}

	@NonNull
	public String getCurrentHost() {
		// The trailing slash is removed by HostSwapInterceptor before it builds a URL.
		return "mrgs.my.games/";
	}

	@NonNull
	public String getCurrentApiHost() {
		return "mrgs-api.my.games";
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
