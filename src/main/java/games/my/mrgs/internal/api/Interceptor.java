package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * One step of a call: it may change the request, pass it on with proceed, and look at the answer.
 */
public interface Interceptor {

	interface Chain {
		@NonNull
		HttpRequest request();

		@NonNull
		HttpResponse proceed(@NonNull HttpRequest request) throws IOException;
	}

	@NonNull
	HttpResponse intercept(@NonNull Chain chain) throws IOException;
}
