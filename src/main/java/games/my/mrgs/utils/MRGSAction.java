package games.my.mrgs.utils;

import androidx.annotation.NonNull;

import games.my.mrgs.utils.optional.Optional;

/**
 * An action on a value that may be missing.
 */
public interface MRGSAction<T> {
	void execute(@NonNull Optional<T> value);
}
