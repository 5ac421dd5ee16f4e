/*
 * Fails fast on a null reference, with a message the caller chooses.
 */
package games.my.mrgs.internal.utils;

import androidx.annotation.Nullable;

public final class Preconditions {

	/**
	 * Returns the reference so the check fits inside an assignment; null throws
	 * NullPointerException with the message.
	 */
	public static <T> T checkNotNull(@Nullable T reference, String message) {
		if (reference == null) {
			throw new NullPointerException(message);
		}
		return reference;
	}
}
