package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.URL;

/**
 * While the host provider is enabled, sends each request to its current host (its API host for an
 * "-api" host), so that requests made for an older host follow it.
 */
public final class HostSwapInterceptor implements Interceptor {

	@NonNull
	@Override
	public HttpResponse intercept(@NonNull Chain chain) throws IOException {
		final HostProvider provider = HostProvider.getInstance();
		HttpRequest request = chain.request();
		if (provider.isEnabled()) {
			final URL url = new URL(request.url());
			final String host = url.getAuthority().contains("-api") ? provider.getCurrentApiHost() : provider.getCurrentHost();
			request = request.withUrl(url.getProtocol() + "://" + host.replaceAll("/+$", "") + url.getFile());
		}
		return chain.proceed(request);
	}
}
