/*
 * Opens a named SharedPreferences file, private to the app, through the context MRGService holds.
 */
package games.my.mrgs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGService;

public final class MRGSSharedPreferences {

	@NonNull
	public static SharedPreferences newInstance(@NonNull String name) {
		// Android returns one instance per name within the process, so calls with the same name
		// see the same data; the app context must be set first.
		return MRGService.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
