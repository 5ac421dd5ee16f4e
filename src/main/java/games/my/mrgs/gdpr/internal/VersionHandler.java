/*
 * Stores the user's acceptance in the private preferences file mrgsgdpr.accepted and reads each
 * value afresh on every call. setAgreedVersion writes all four keys through one editor, so the
 * version, time, publisher and advertising flag change together, and reset removes them all.
 */
package games.my.mrgs.gdpr.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGS;

/**
 * Keeps what the user accepted: the agreement's version, the time, the publisher and advertising.
 */
public final class VersionHandler {

	private static SharedPreferences preferences(@NonNull Context context) {
		return context.getSharedPreferences("mrgsgdpr.accepted", Context.MODE_PRIVATE);
	}

	public int getAgreedVersion(@NonNull Context context) {
		// The default 0 marks "never accepted"; ComplianceCenter relies on it.
		return preferences(context).getInt("version", 0);
	}

	public long getAgreementTime(@NonNull Context context) {
		// The MRGS.timeUnix value taken at the last save, or 0 if nothing was ever saved.
		return preferences(context).getLong("time", 0);
	}

	@NonNull
	public String getPublisher(@NonNull Context context) {
		return preferences(context).getString("publisher", "");
	}

	public boolean isAdvertisingAccepted(@NonNull Context context) {
		return preferences(context).getBoolean("advertising", false);
	}

	public void setAgreedVersion(@NonNull Context context, int version, @Nullable String publisher, boolean withAdvertising) {
		// The time is taken here rather than passed in, so it is always the moment of saving.
		preferences(context).edit()
				.putInt("version", version)
				.putLong("time", MRGS.timeUnix())
				.putString("publisher", publisher != null ? publisher : "")
				.putBoolean("advertising", withAdvertising)
				.apply();
	}

	public void reset(@NonNull Context context) {
		preferences(context).edit().clear().apply();
	}
}
