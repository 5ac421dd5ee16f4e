/*
 * Bridges the show-result listener to the older delegate. Each result is reduced to a single
 * advertising flag, and errors pass through unchanged.
 */
package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement;
import games.my.mrgs.gdpr.MRGSGDRPShowResult;

/**
 * Hands the show results to a listener of the deprecated API.
 */
public final class OnShowListenerAdapter implements MRGSGDPR.OnShowListener {
	@NonNull
	private final MRGSGDPR.MRGSGDPRDelegate delegate;

	public OnShowListenerAdapter(@NonNull MRGSGDPR.MRGSGDPRDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onAgreementAccepted(@NonNull MRGSGDRPShowResult result) {
		final MRGSGDPRAcceptedAgreement accepted = result.getAcceptedAgreement();
		// A result with no accepted agreement, such as NO_AGREEMENT_UPDATES, reaches the delegate
		// as false, the same as an acceptance without advertising.
		delegate.onAgreementAccepted(accepted != null && accepted.withAdvertising);
	}

	@Override
	public void onAgreementError(@NonNull MRGSError error) {
		delegate.onAgreementError(error);
	}
}
