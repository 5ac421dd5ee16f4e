/*
 * Value handed to show listeners: why the show ended and, when an agreement was accepted, its
 * record.
 */
package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement;
import games.my.mrgs.gdpr.MRGSGDRPShowResult;

public final class ShowResult implements MRGSGDRPShowResult {
	@NonNull
	private final Reason reason;
	@Nullable
	private final MRGSGDPRAcceptedAgreement acceptedAgreement;

	/**
	 * Used for outcomes with no acceptance. getAcceptedAgreement then returns null, which
	 * OnShowListenerAdapter turns into false.
	 */
	public ShowResult(@NonNull Reason reason) {
		this(reason, null);
	}

	public ShowResult(@NonNull Reason reason, @Nullable MRGSGDPRAcceptedAgreement acceptedAgreement) {
		this.reason = reason;
		this.acceptedAgreement = acceptedAgreement;
	}

	@NonNull
	@Override
	public Reason getReason() {
		return reason;
	}

	@Nullable
	@Override
	public MRGSGDPRAcceptedAgreement getAcceptedAgreement() {
		return acceptedAgreement;
	}

	@NonNull
	@Override
	public String toString() {
		return "ShowResult{reason=" + reason + ", acceptedAgreement=" + acceptedAgreement + "}";
	}
}
