/*
 * Receives the result of Call.enqueue on its background thread.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Callback {
	void onFailure(@NonNull Call call, @NonNull IOException ex);

	/**
	 * May throw IOException, which enqueue logs.
	 */
	void onResponse(@NonNull Call call, @NonNull HttpResponse response) throws IOException;
}
