/*
 * Callback through which the agreement dialog reports accept or decline, along with the
 * advertising choice.
 */
package games.my.mrgs.gdpr.internal;

public interface GDPRDialogResultReceiver {
	void onAgreementAccepted(boolean isAccepted, boolean withAdvertising);
}
