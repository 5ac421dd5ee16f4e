/*
 * Outcome of a COPPA server request: onSuccess with the parsed answer, or onFailure with the
 * error.
 */
package games.my.mrgs.coppa.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;

public interface OnResponseCallback<T> {
	void onSuccess(@NonNull T result);

	void onFailure(@NonNull MRGSError error);
}
