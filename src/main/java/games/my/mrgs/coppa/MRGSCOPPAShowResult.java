package games.my.mrgs.coppa;

import androidx.annotation.NonNull;

public final class MRGSCOPPAShowResult {

	public enum Reason {
		/** The parent confirmed the consent. */
		AGREEMENT_ACCEPTED,
		/** The user is an adult. */
		USER_OVERAGED,
		/** The user is not under the act. */
		NOT_REQUIRED
	}

	@NonNull
	public final Reason reason;

	public MRGSCOPPAShowResult(@NonNull Reason reason) {
		this.reason = reason;
	}

	@NonNull
	@Override
	public String toString() {
		return "MRGSCOPPAShowResult{reason=" + reason + "}";
	}
}
