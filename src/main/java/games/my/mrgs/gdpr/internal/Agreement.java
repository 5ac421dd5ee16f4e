/*
 * Snapshot of the version and publisher, read once from a ComplianceInfo, so later cache updates
 * do not change it. ComplianceCenter.getAgreement parses an empty object when nothing is cached,
 * which gives version 1 through the optInt default.
 */
package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.gdpr.MRGSGDPRAgreement;

public final class Agreement implements MRGSGDPRAgreement {
	private final int version;
	@NonNull
	private final String publisher;

	public Agreement(@NonNull ComplianceInfo info) {
		version = info.getVersion();
		publisher = info.getPublisher();
	}

	@Override
	public int getVersion() {
		return version;
	}

	@NonNull
	@Override
	public String getPublisher() {
		return publisher;
	}

	@NonNull
	@Override
	public String toString() {
		return "Agreement{version=" + version + ", publisher='" + publisher + "'}";
	}
}
