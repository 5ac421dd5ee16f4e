/*
 * Implements MRGServiceApi from an app id and host settings.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.MRGSHost;

public final class MRGServiceApiImpl implements MRGServiceApi {

	public MRGServiceApiImpl(@NonNull String appId, @NonNull MRGSHost host) {
	}
}
