/*
 * The country, region and city that a location lookup resolved, each declared non-null.
 */
package games.my.mrgs;

import androidx.annotation.NonNull;

public interface MRGSGeoIpInfo {
	@NonNull
	String getCountry();

	@NonNull
	String getRegion();

	@NonNull
	String getCity();
}
