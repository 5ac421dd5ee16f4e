/*
 * Exposes the host application's id, secret, version and build through the one shared instance
 * that MRGSApplicationImpl holds.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.MRGSApplicationImpl;

public abstract class MRGSApplication {

	@NonNull
	public static MRGSApplication getInstance() {
		return MRGSApplicationImpl.INSTANCE;
	}

	public abstract String getAppId();

	public abstract String getAppSecret();

	@NonNull
	public abstract String getApplicationVersion();

	@NonNull
	public abstract String getApplicationBuild();
}
