/*
 * Runs HTTP requests over HttpURLConnection. Builder collects the timeouts, socket factory and
 * interceptors. newCall wraps a request in a Call, whose execute calls proceed(request, 0). Each
 * step hands its interceptor a Chain whose proceed moves to the next index, and past the last
 * interceptor send does the network work. For example, with [retry, auth], proceed(r,0) runs
 * retry, then proceed(r,1) runs auth, then proceed(r',2) reaches send.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.utils.MRGSStreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Runs requests through its interceptors, in the order they were added, then over HttpURLConnection.
 */
public final class RestClient {

	/**
	 * A timeout never set on the Builder is 0, which HttpURLConnection treats as no timeout.
	 */
	private final int connectTimeoutMs;
	private final int readTimeoutMs;
	private final SSLSocketFactory sslSocketFactory;
	private final List<Interceptor> interceptors;

	private RestClient(Builder builder) {
		connectTimeoutMs = builder.connectTimeoutMs;
		readTimeoutMs = builder.readTimeoutMs;
		sslSocketFactory = builder.sslSocketFactory;
		// Copied, so interceptors added to the Builder after build do not change this client.
		interceptors = new ArrayList<>(builder.interceptors);
	}

	@NonNull
	public Call newCall(@NonNull HttpRequest request) {
		return new Call(this, request);
	}

	HttpResponse proceed(final HttpRequest request, final int index) throws IOException {
		// When index equals the interceptor count the chain is finished; with no interceptors,
		// index 0 sends at once.
		if (index == interceptors.size()) {
			return send(request);
		}
		// Each step gets its own Chain holding its request and index. An interceptor that calls
		// proceed several times, as a retry does, reaches the same next step each time.
		return interceptors.get(index).intercept(new Interceptor.Chain() {
			@NonNull
			@Override
			public HttpRequest request() {
				return request;
			}

			@NonNull
			@Override
			public HttpResponse proceed(@NonNull HttpRequest next) throws IOException {
				return RestClient.this.proceed(next, index + 1);
			}
		});
	}

	private HttpResponse send(HttpRequest request) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
		try {
			// The factory applies only to HTTPS URLs and only when one was given; plain HTTP
			// ignores it.
			if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
			}
			connection.setConnectTimeout(connectTimeoutMs);
			connection.setReadTimeout(readTimeoutMs);
			// GET or POST follows from whether the request has a body.
			connection.setRequestMethod(request.method());
			for (Map.Entry<String, String> header : request.headers().entrySet()) {
				// Headers must be set before getOutputStream or getResponseCode opens the
				// connection.
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			final String body = request.body();
			if (body != null) {
				connection.setDoOutput(true);
				// Set after the request's own headers, so it replaces a Content-Type set the same
				// way.
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				// Closing the stream finishes the body before the response is read.
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// Sends the request and reads the status line. Codes such as 404 or 500 are returned
			// here rather than thrown.
			final int code = connection.getResponseCode();
			// From 400 up the body is read from the error stream, which may be null; that case
			// gives "".
			final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new HttpResponse(code, connection.getResponseMessage(), in != null ? MRGSStreamUtils.streamToString(in) : "");
		} finally {
			// Disconnects even when writing or reading throws.
			connection.disconnect();
		}
	}

	public static final class Builder {
		private int connectTimeoutMs;
		private int readTimeoutMs;
		private SSLSocketFactory sslSocketFactory;
		private final List<Interceptor> interceptors = new ArrayList<>();

		@NonNull
		public Builder connectTimeout(long timeout, @NonNull TimeUnit unit) {
			// Cast to int: 30 seconds gives 30000 ms. Durations above Integer.MAX_VALUE ms do not
			// fit.
			connectTimeoutMs = (int) unit.toMillis(timeout);
			return this;
		}

		@NonNull
		public Builder readTimeout(long timeout, @NonNull TimeUnit unit) {
			readTimeoutMs = (int) unit.toMillis(timeout);
			return this;
		}

		@NonNull
		public Builder sslSocketFactory(@NonNull SSLSocketFactory factory) {
			sslSocketFactory = factory;
			return this;
		}

		@NonNull
		public Builder addInterceptor(@NonNull Interceptor interceptor) {
			interceptors.add(interceptor);
			return this;
		}

		@NonNull
		public RestClient build() {
			return new RestClient(this);
		}
	}
}
