package games.my.mrgs.internal.auth;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.Interceptor;

import java.io.IOException;

/**
 * Adds "Authorization: Bearer" with the app's token; without a token the request goes as it is.
 */
public final class AuthHeaderProvider implements Interceptor {

	private final AuthCenterImpl authCenter;

	public AuthHeaderProvider(@NonNull AuthCenterImpl authCenter) {
		this.authCenter = authCenter;
	}

	@NonNull
	@Override
	public HttpResponse intercept(@NonNull Chain chain) throws IOException {
		final String token = authCenter.token();
		final HttpRequest request = chain.request();
		return chain.proceed(token == null ? request : request.withHeader("Authorization", "Bearer " + token));
	}
}
