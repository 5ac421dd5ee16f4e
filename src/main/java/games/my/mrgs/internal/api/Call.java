/*
 * Binds one request to the RestClient that runs it. execute blocks and walks the client's
 * interceptor chain from the first step. enqueue does the same on a new thread and reports the
 * result to a Callback.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;

import java.io.IOException;

public final class Call {

	private final RestClient client;
	private final HttpRequest request;

	Call(RestClient client, HttpRequest request) {
		this.client = client;
		this.request = request;
	}

	@NonNull
	public HttpResponse execute() throws IOException {
		// Index 0 starts at the first interceptor, or sends directly when the client has none.
		return client.proceed(request, 0);
	}

	/**
	 * Executes the call on a background thread and hands the outcome to the callback.
	 */
	public void enqueue(@NonNull final Callback callback) {
		// A new plain thread for each enqueue, with no pool or limit.
		new Thread(() -> {
			final HttpResponse response;
			try {
				response = execute();
			} catch (IOException ex) {
				callback.onFailure(this, ex);
				// Returning here means onResponse is never called after a failure.
				return;
			}
			try {
				callback.onResponse(this, response);
			} catch (IOException ex) {
				// An IOException from onResponse is only logged and never reaches onFailure.
				MRGSLog.error("Callback#onResponse failed", ex);
			}
		}).start();
	}
}
