/*
 * Emptiness checks for any CharSequence that accept null.
 */
package games.my.mrgs.utils;

import androidx.annotation.Nullable;

public final class MRGSStringUtils {

	public static boolean isEmpty(@Nullable CharSequence text) {
		// Only null and zero length count as empty, so " " is not empty.
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(@Nullable CharSequence text) {
		return !isEmpty(text);
	}
}
