/*
 * Maps each element of a list into a new list through a function the caller gives.
 */
package games.my.mrgs.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class MRGSCollections {

	public interface Mapper<T, R> {
		R map(@NonNull T value);
	}

	@NonNull
	public static <T, R> List<R> map(@NonNull List<T> values, @NonNull Mapper<T, R> mapper) {
		// Sized to the input up front; empty input gives an empty list, and results keep the input
		// order, nulls included.
		final List<R> result = new ArrayList<>(values.size());
		for (T value : values) {
			result.add(mapper.map(value));
		}
		return result;
	}
}
