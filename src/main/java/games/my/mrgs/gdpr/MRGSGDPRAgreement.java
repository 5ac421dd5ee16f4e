/*
 * Exposes the version and publisher of the agreement the server currently offers.
 */
package games.my.mrgs.gdpr;

import androidx.annotation.NonNull;

public interface MRGSGDPRAgreement {
	int getVersion();

	@NonNull
	String getPublisher();
}
