/*
 * Immutable record of one agreement the user accepted: its version, when it was accepted, the
 * publisher and whether advertising was included. ComplianceCenter.getAcceptedAgreement builds it
 * from the values VersionHandler stored.
 */
package games.my.mrgs.gdpr;

import androidx.annotation.NonNull;

public final class MRGSGDPRAcceptedAgreement {
	public final int version;
	/** Seconds since the epoch. */
	public final long time;
	@NonNull
	public final String publisher;
	/**
	 * True when the user also accepted advertising along with the agreement.
	 */
	public final boolean withAdvertising;

	public MRGSGDPRAcceptedAgreement(int version, long time, @NonNull String publisher, boolean withAdvertising) {
		this.version = version;
		this.time = time;
		this.publisher = publisher;
		this.withAdvertising = withAdvertising;
	}

	@NonNull
	@Override
	public String toString() {
		return "MRGSGDPRAcceptedAgreement{version=" + version + ", time=" + time + ", publisher='" + publisher
				+ "', withAdvertising=" + withAdvertising + "}";
	}
}
