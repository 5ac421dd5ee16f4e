/*
 * An immutable code and text pair, such as the one GameActivity's agreement callback logs. For
 * code 3 and text "x", toString gives MRGSError{code=3, text='x'}.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;

public class MRGSError {

	private final int errorCode;
	@NonNull
	private final String errorText;

	public MRGSError(int errorCode, @NonNull String errorText) {
		this.errorCode = errorCode;
		this.errorText = errorText;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@NonNull
	public String getErrorText() {
		return errorText;
	}

	@NonNull
	@Override
	public String toString() {
		return "MRGSError{code=" + errorCode + ", text='" + errorText + "'}";
	}
}
