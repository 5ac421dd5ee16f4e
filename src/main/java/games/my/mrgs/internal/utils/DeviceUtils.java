package games.my.mrgs.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.applovin.exoplayer2.a.p_2;

import games.my.mrgs.MRGService;
import games.my.mrgs.utils.MRGSAction;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.Consumer;
import games.my.mrgs.utils.optional.Optional;

public final class DeviceUtils {

	public static boolean isNetworkAvailable() {
		final ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
		return network != null && network.isConnected();
	}

	private static volatile String advertisingId = "";

	/**
	 * The advertising id loaded by loadAdvertisingId, "" until then or where the system keeps none.
	 */
	@NonNull
	public static String getAdvertisingId() {
		return advertisingId;
	}

	/**
	 * Reads the advertising id the system keeps in its settings, in the background, keeps it and
	 * hands it to the callback.
	 */
	public static void loadAdvertisingId(@NonNull Consumer<String> callback) {
		final MRGSAction<String> action = new p_2(callback);
		MRGSThreadUtil.invokeInBackground(() -> action.execute(Optional.ofNullable(
				Settings.Secure.getString(MRGService.getAppContext().getContentResolver(), "advertising_id"))));
	}

	public static void b(@NonNull Consumer<String> callback, @NonNull Optional<String> id) {
		advertisingId = id.isPresent() ? id.get() : "";
		callback.accept(advertisingId);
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
