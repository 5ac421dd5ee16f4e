/*
 * Saves and restores queued requests as one JSON array string in the "mrgservice.transfer" shared
 * preferences. Each entry holds url, body, persistent and params as a JSON string. write replaces
 * the whole array, so callers must pass every request to keep.
 */
package games.my.mrgs.internal.api;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests kept across a pause, as a JSON array in shared preferences (headers are not kept).
 */
public final class RequestStorage {

	private static final String KEY = "requests";

	@NonNull
	public List<HttpRequest> read() {
		final List<HttpRequest> requests = new ArrayList<>();
		try {
			// The "[]" default turns "nothing stored" into an empty list.
			final JSONArray array = new JSONArray(preferences().getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				final JSONObject json = array.getJSONObject(i);
				// A missing body reads as null, so the request comes back as a GET. A missing url,
				// persistent or params throws JSONException.
				requests.add(new HttpRequest(json.getString("url"), json.optString("body", null),
						json.getBoolean("persistent"), MRGSJson.mapWithString(json.getString("params"))));
			}
		} catch (JSONException ex) {
			// Entries read before the bad one are returned and the rest are dropped. The stored
			// string is left as it was.
			MRGSLog.error("RequestStorage#read failed", ex);
		}
		return requests;
	}

	public void write(@NonNull List<HttpRequest> requests) throws JSONException {
		final JSONArray array = new JSONArray();
		for (HttpRequest request : requests) {
			// putOpt omits a null body, which matches the optString default on read and keeps a
			// GET a GET.
			array.put(new JSONObject().put("url", request.url()).putOpt("body", request.body())
					.put("persistent", request.persistent()).put("params", request.params().asJsonString()));
		}
		// apply() saves asynchronously, and the new array replaces whatever was stored before.
		preferences().edit().putString(KEY, array.toString()).apply();
	}

	private static SharedPreferences preferences() {
		return MRGSSharedPreferences.newInstance("mrgservice.transfer");
	}
}
