/*
 * Errors of the COPPA flow with fixed negative codes: -1 for an unknown failure and -2 when the
 * user closed the flow.
 */
package games.my.mrgs.coppa;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;

public final class MRGSCOPPAException extends MRGSError {

	public MRGSCOPPAException(int code, @NonNull String message) {
		super(code, message);
	}

	@NonNull
	public static MRGSCOPPAException unknownError() {
		return new MRGSCOPPAException(-1, "Unknown error");
	}

	@NonNull
	public static MRGSCOPPAException userClosed() {
		return new MRGSCOPPAException(-2, "User closed the COPPA flow");
	}
}
