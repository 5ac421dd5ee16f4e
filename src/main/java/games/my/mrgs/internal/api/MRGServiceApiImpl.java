package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.MRGSHost;

public final class MRGServiceApiImpl implements MRGServiceApi {

	private final String appId;
	private final MRGSHost host;

	public MRGServiceApiImpl(@NonNull String appId, @NonNull MRGSHost host) {
		this.appId = appId;
		this.host = host;
	}
}
