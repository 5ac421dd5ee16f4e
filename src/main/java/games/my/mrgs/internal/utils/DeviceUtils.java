package games.my.mrgs.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import games.my.mrgs.MRGService;

public final class DeviceUtils {

	public static boolean isNetworkAvailable() {
		final ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
		return network != null && network.isConnected();
	}
}
