/*
 * Device information for the SDK: a persistent random id, the connection type, locale country and
 * language, the OS release and heap use. INSTANCE is a single shared object. The id is made on the
 * first request with UUID and saved to preferences, so later calls return the same value until the
 * app's data is cleared.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.applovin.exoplayer2.b.j0;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.MRGSSharedPreferences;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Locale;
import java.util.UUID;

public final class DeviceImpl extends MRGSDevice {

	public static final DeviceImpl INSTANCE = new DeviceImpl();

	/**
	 * The device id is made once and kept; the callback gets it on a background thread.
	 */
	@Override
	public void getOpenUDID(@NonNull CallbackOpenUDID callback) {
		final Consumer<String> consumer = callback::result;
		// openUdid is evaluated on the calling thread, before invokeInBackground is called.
		MRGSThreadUtil.invokeInBackground(new j0(15, consumer, openUdid()));
	}

	/**
	 * Synchronized so that two first calls cannot each create and save a different id.
	 */
	private static synchronized String openUdid() {
		final SharedPreferences preferences = MRGSSharedPreferences.newInstance("mrgservice.device");
		String id = preferences.getString("openudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("openudid", id).apply();
		}
		return id;
	}

	@Override
	public int getReachability() {
		final ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no network.
		final NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
		if (network == null || !network.isConnected()) {
			// Returns 0 when there is no connected network, 1 for Wi-Fi and 2 for any other
			// connected type.
			return 0;
		}
		return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	@NonNull
	@Override
	public String getCountry() {
		return Locale.getDefault().getCountry();
	}

	@NonNull
	@Override
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	@NonNull
	@Override
	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Bytes of the heap in use; each reading is logged.
	 */
	public long getHwMemoryUse() {
		final Runtime runtime = Runtime.getRuntime();
		final long used = runtime.totalMemory() - runtime.freeMemory();
		MRGSLog.vp("MRGSDevice memory use: " + used + " bytes");
		return used;
	}
}
