/*
 * Device facts for the SDK, behind one shared DeviceImpl instance. The device id comes back
 * through a callback instead of a return value, so callers continue from result().
 */
package games.my.mrgs;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.DeviceImpl;

public abstract class MRGSDevice {

	public interface CallbackOpenUDID {
		void result(String openUdid);
	}

	@NonNull
	public static MRGSDevice getInstance() {
		return DeviceImpl.INSTANCE;
	}

	public abstract void getOpenUDID(@NonNull CallbackOpenUDID callback);

	/**
	 * 0 without a connection, 1 over Wi-Fi, 2 over any other network.
	 */
	public abstract int getReachability();

	@NonNull
	public abstract String getCountry();

	@NonNull
	public abstract String getLanguage();

	@NonNull
	public abstract String getSystemVersion();
}
