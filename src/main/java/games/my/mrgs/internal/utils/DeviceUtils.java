package games.my.mrgs.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGService;

public final class DeviceUtils {

	public static boolean isNetworkAvailable() {
		final ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
		return network != null && network.isConnected();
	}

	/**
	 * The advertising id the system keeps in its settings, or "" where it keeps none.
	 */
	@NonNull
	public static String getAdvertisingId() {
		final String id = Settings.Secure.getString(MRGService.getAppContext().getContentResolver(), "advertising_id");
		return id != null ? id : "";
	}

	/**
	 * The id of this device for the apps of one vendor (the app-signing key).
	 */
	@NonNull
	public static String getVendorId() {
		final String id = Settings.Secure.getString(MRGService.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}
}
