/*
 * Keeps the CCPA state in the "mrgsccpa" preferences: the user's choice under "preference", and
 * the country and region from one geo lookup. fetchCountyIfNeeded stores the location, and
 * isUnderCCPA reads it, so isUnderCCPA returns false until a lookup has succeeded. reset clears
 * the choice and the location together.
 */
package games.my.mrgs.ccpa.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.internal.GeoIpFetcher;
import games.my.mrgs.utils.MRGSSharedPreferences;

public final class MRGSCCPAImpl extends MRGSCCPA {

	public static final MRGSCCPAImpl INSTANCE = new MRGSCCPAImpl();

	private static SharedPreferences storage() {
		return MRGSSharedPreferences.newInstance("mrgsccpa");
	}

	@Override
	public int getCcpaUserPreference() {
		return storage().getInt("preference", 0);
	}

	@Override
	public void setCcpaUserPreference(int preference) {
		storage().edit().putInt("preference", preference).apply();
	}

	/**
	 * Users located in California are under the act.
	 */
	@Override
	public boolean isUnderCCPA() {
		return "US".equals(storage().getString("country", null)) && "California".equals(storage().getString("region", null));
	}

	/**
	 * Looks the user's location up once, through the shared geo fetch, and keeps it.
	 */
	public void fetchCountyIfNeeded(@NonNull Context context, @NonNull String projectId) {
		// A country stored by an earlier run skips the lookup until reset clears it. A failed
		// lookup stores nothing, so the next call tries again.
		if (storage().contains("country")) {
			return;
		}
		GeoIpFetcher.INSTANCE.fetchGeoIpInfo((info, error) -> {
			if (info != null) {
				storage().edit().putString("country", info.getCountry()).putString("region", info.getRegion()).apply();
			} else {
				MRGSLog.d("MRGSCCPA couldn't get the location of project " + projectId + ", cause: " + error);
			}
		});
	}

	public void reset(@NonNull Context context) {
		storage().edit().clear().apply();
	}
}
