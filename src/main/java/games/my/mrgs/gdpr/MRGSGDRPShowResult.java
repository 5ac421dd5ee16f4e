package games.my.mrgs.gdpr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MRGSGDRPShowResult {

	enum Reason {
		AGREEMENT_ACCEPTED, NO_AGREEMENT_UPDATES, NOT_COMPLIANT
	}

	@NonNull
	Reason getReason();

	/**
	 * The agreement the user accepted in this show, or null when none was shown.
	 */
	@Nullable
	MRGSGDPRAcceptedAgreement getAcceptedAgreement();
}
