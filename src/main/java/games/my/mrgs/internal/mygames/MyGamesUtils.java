package games.my.mrgs.internal.mygames;

import androidx.annotation.NonNull;

import games.my.mrgs.utils.MRGSSharedPreferences;

public final class MyGamesUtils {

	/**
	 * The user's MyGames account id, kept by the MyGames sign-in (not part of this SDK); "" without one.
	 */
	@NonNull
	public static String retrieveUserId() {
		return MRGSSharedPreferences.newInstance("mrgservice.mygames").getString("userId", "");
	}
}
