/*
 * Logs each request's method and URL before passing it on, and the status code afterwards. If
 * proceed throws, only the first line is logged and the exception propagates.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;

import java.io.IOException;

public final class HttpLoggingInterceptor implements Interceptor {

	@NonNull
	@Override
	public HttpResponse intercept(@NonNull Chain chain) throws IOException {
		final HttpRequest request = chain.request();
		MRGSLog.vp("--> " + request.method() + " " + request.url());
		final HttpResponse response = chain.proceed(request);
		MRGSLog.vp("<-- " + response.code() + " " + request.url());
		return response;
	}
}
