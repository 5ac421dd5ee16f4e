package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;

import java.io.IOException;

/**
 * Tries a request up to three times while it fails with an IOException.
 */
public final class RetryRequestInterceptor implements Interceptor {

	private static final int ATTEMPTS = 3;

	@NonNull
	@Override
	public HttpResponse intercept(@NonNull Chain chain) throws IOException {
		for (int attempt = 1; ; attempt++) {
			try {
				return chain.proceed(chain.request());
			} catch (IOException ex) {
				if (attempt == ATTEMPTS) {
					throw ex;
				}
				MRGSLog.vp("retrying " + chain.request().url() + " after: " + ex.getMessage());
			}
		}
	}
}
