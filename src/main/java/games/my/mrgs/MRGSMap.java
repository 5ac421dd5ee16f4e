/*
 * A HashMap that can render itself as JSON, including nested maps and collections.
 */
package games.my.mrgs;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MRGSMap extends HashMap<Object, Object> {

	public Object get(Object key, Object defaultValue) {
		final Object value = get(key);
		// A key mapped to null yields defaultValue, just as a missing key does.
		return value != null ? value : defaultValue;
	}

	@Nullable
	public Object valueForKey(Object key) {
		return get(key);
	}

	@Nullable
	public String asJsonString() {
		return toJson(this).toString();
	}

	private static Object toJson(Object value) {
		if (value instanceof Map) {
			final JSONObject json = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				try {
					// Keys become strings through String.valueOf, so a null key becomes "null". An
					// entry that JSONObject.put rejects, such as a NaN double, is logged and left
					// out instead of failing the whole map.
					json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
				} catch (Exception e) {
					MRGSLog.error("MRGSMap#asJsonString skipped " + entry.getKey(), e);
				}
			}
			return json;
		}
		if (value instanceof Collection) {
			final JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toJson(item));
			}
			return array;
		}
		// Null turns into JSONObject.NULL so it shows up as null in the output; a plain null put
		// would drop the key.
		return value == null ? JSONObject.NULL : value;
	}
}
