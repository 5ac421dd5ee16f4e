/*
 * Parses a JSON geo payload into country, region and city strings, read with MRGSJson.optString,
 * and exposes them through the MRGSGeoIpInfo getters; a second constructor copies another
 * instance's fields.
 */
package games.my.mrgs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import games.my.mrgs.MRGSGeoIpInfo;
import games.my.mrgs.utils.MRGSJson;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoIpInfoImpl implements MRGSGeoIpInfo {

	@NonNull
	public final String country;
	@NonNull
	public final String region;
	@NonNull
	public final String city;

	/**
	 * Throws JSONException if the payload is not a JSON object; GeoIpFetcher counts that as a
	 * failed attempt and retries.
	 */
	public GeoIpInfoImpl(@NonNull String payload) throws JSONException {
		final JSONObject geoInfo = new JSONObject(payload);
		country = MRGSJson.optString(geoInfo, "country");
		region = MRGSJson.optString(geoInfo, "region");
		city = MRGSJson.optString(geoInfo, "city");
	}

	@VisibleForTesting
	public GeoIpInfoImpl(@NonNull GeoIpInfoImpl geoIpInfo) {
		country = geoIpInfo.country;
		region = geoIpInfo.region;
		city = geoIpInfo.city;
	}

	@NonNull
	@Override
	public String getCountry() {
		return country;
	}

	@NonNull
	@Override
	public String getRegion() {
		return region;
	}

	@NonNull
	@Override
	public String getCity() {
		return city;
	}

	@NonNull
	@Override
	public String toString() {
		// Labels itself with the interface name, MRGSGeoIpInfo, rather than the class name.
		return "MRGSGeoIpInfo{" +
				"country='" + country + '\'' +
				", region='" + region + '\'' +
				", city='" + city + '\'' +
				'}';
	}
}
