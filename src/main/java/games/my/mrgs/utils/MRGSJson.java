/*
 * Reads JSON with org.json into plain SDK values: optString never returns null, and mapWithString
 * turns the text of a JSON object into an MRGSMap through the recursive fromJson.
 */
package games.my.mrgs.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MRGSJson {

	/**
	 * The string under the key, or "" when it is missing or null.
	 */
	@NonNull
	public static String optString(@NonNull JSONObject json, @NonNull String key) {
		// isNull is true both for a missing key and for JSON null; otherwise optString gives the
		// value's string form, so {"n":1} yields "1".
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	/**
	 * Parses a JSON object into an MRGSMap (objects become maps, arrays lists); null when it isn't one.
	 */
	@Nullable
	public static MRGSMap mapWithString(@Nullable String json) {
		if (json == null) {
			return null;
		}
		try {
			// The cast holds because fromJson returns an MRGSMap for any JSONObject; text that is
			// not a JSON object throws in the constructor and lands in the catch.
			return (MRGSMap) fromJson(new JSONObject(json));
		} catch (JSONException e) {
			// Bad input is logged and turned into null rather than thrown.
			MRGSLog.d("MRGSJson#mapWithString failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Converts depth-first: objects to MRGSMap, arrays to List, JSONObject.NULL to null, and
	 * strings, numbers and booleans as they are; {"a":[1,null]} becomes a map whose "a" holds [1,
	 * null].
	 */
	private static Object fromJson(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			final JSONObject json = (JSONObject) value;
			final MRGSMap map = new MRGSMap();
			for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
				final String key = keys.next();
				map.put(key, fromJson(json.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			final JSONArray array = (JSONArray) value;
			final List<Object> list = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(fromJson(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
