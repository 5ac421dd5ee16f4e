package games.my.mrgs.gdpr.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.utils.MRGSJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the server says applies to this user: the regulations, the agreement's version and publisher.
 */
public final class ComplianceInfo {
	@NonNull
	private final JSONObject json;

	public ComplianceInfo(@NonNull String payload) throws JSONException {
		json = new JSONObject(payload);
	}

	public boolean isUnderGDPR() {
		return json.optBoolean("gdpr");
	}

	public boolean isUnderPIPA() {
		return json.optBoolean("pipa");
	}

	public boolean isUnderCOPPA() {
		return json.optBoolean("coppa");
	}

	/**
	 * Whether a minor sees the restrict page instead of the parent's email consent.
	 */
	public boolean isCOPPARestrictEnabled() {
		return json.optBoolean("coppaRestrict");
	}

	public int getVersion() {
		return json.optInt("version", 1);
	}

	@NonNull
	public String getPublisher() {
		return MRGSJson.optString(json, "publisher");
	}

	@NonNull
	public String getCountry() {
		return MRGSJson.optString(json, "country");
	}

	@NonNull
	public String toJson() {
		return json.toString();
	}

	@NonNull
	@Override
	public String toString() {
		return "ComplianceInfo" + json;
	}
}
