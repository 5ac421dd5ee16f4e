/*
 * Static helpers for the SDK: Unix time in whole seconds, and long values kept by key in the SDK's
 * own user-defaults preferences.
 */
package games.my.mrgs;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import games.my.mrgs.utils.MRGSSharedPreferences;

public final class MRGS {

	static final String USER_DEFAULTS = "mrgservice.user_defaults";

	public static long timeUnix() {
		// Integer division drops the milliseconds, so 1999 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Each call opens the preferences by name again; a missing key gives defaultValue.
	 */
	public static long getUserDefaults(@NonNull String key, long defaultValue) {
		return MRGSSharedPreferences.newInstance(USER_DEFAULTS).getLong(key, defaultValue);
	}

	public static void setUserDefaults(@NonNull String key, long value) {
		MRGSSharedPreferences.newInstance(USER_DEFAULTS).edit().putLong(key, value).apply();
	}

	/**
	 * The TCF consent string a consent platform stored under the standard IAB key, or "".
	 */
	@NonNull
	public static String getTCFString(@NonNull Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", "");
	}
}
