package games.my.mrgs.internal;

import androidx.annotation.Nullable;

import java.util.Map;

public final class MapUtils {

	/**
	 * The value under the key, or the default when the map or the value is missing.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(@Nullable Map<?, ?> map, Object key, T defaultValue) {
		final Object value = map != null ? map.get(key) : null;
		return value != null ? (T) value : defaultValue;
	}
}
