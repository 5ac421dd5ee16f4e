/*
 * Fetches the device's geo info from the server's GEO URL once and keeps the first successful
 * result for later callers. Callers share the pendingCallbacks monitor. With a kept value the
 * callback runs at once. Otherwise it is queued, and only the caller that sets fetching starts a
 * worker thread. That thread runs the static fetch, publishes the result and drains the queue. The
 * static fetch checks the network, waits retry * timeout, sends a GET and retries itself after any
 * thrown error.
 */
package games.my.mrgs.internal;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSGeoIpInfo;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.internal.utils.DeviceUtils;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.optional.BiConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class GeoIpFetcher {

	@NonNull
	public static final String TAG = GeoIpFetcher.class.getSimpleName();

	public static final GeoIpFetcher INSTANCE = new GeoIpFetcher();

	/**
	 * 3000 ms, used as the backoff step: retries 0, 1, 2 and 3 wait 0, 3000, 6000 and 9000 ms
	 * before their request.
	 */
	public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);

	/**
	 * Stays null until a fetch succeeds; it is written only by the worker, under the
	 * pendingCallbacks lock.
	 */
	@Nullable
	public volatile GeoIpInfoImpl geoIpInfo = null;
	/**
	 * Raw list of callbacks waiting on the running fetch; its monitor also guards geoIpInfo and
	 * fetching.
	 */
	public final ArrayList pendingCallbacks = new ArrayList<>();
	/**
	 * True from the first queued caller until the worker publishes, so at most one worker thread
	 * runs at a time.
	 */
	public volatile boolean fetching = false;

	/**
	 * Fetches the geo info in the background. Callers during one fetch share it; once it is had, it
	 * is kept and handed to later callers at once.
	 */
	@SuppressWarnings("unchecked")
	public void fetchGeoIpInfo(@NonNull BiConsumer<MRGSGeoIpInfo, MRGSError> callback) {
		final GeoIpInfoImpl kept;
		// Reading the cache and queueing happen in one block, so a worker that finishes in between
		// cannot drain the list before this callback is in it.
		synchronized (pendingCallbacks) {
			kept = geoIpInfo;
			if (kept == null) {
				pendingCallbacks.add(callback);
				// A worker is already running and will deliver to this callback.
				if (fetching) {
					return;
				}
				fetching = true;
			}
		}
		// A kept value is handed over on the caller's thread, outside the lock.
		if (kept != null) {
			callback.accept(kept, null);
			return;
		}
		new Thread(() -> {
			final Pair<GeoIpInfoImpl, MRGSError> result = fetchGeoIpInfo(0, TIMEOUT_MS);
			final ArrayList<BiConsumer<MRGSGeoIpInfo, MRGSError>> callbacks;
			synchronized (pendingCallbacks) {
				// On failure result.first is null, so the cache stays empty and the next call
				// starts a new fetch.
				geoIpInfo = result.first;
				fetching = false;
				// Copy and clear under the lock, then call outside it. A callback that calls
				// fetchGeoIpInfo again lands in the emptied list and starts a fresh fetch.
				callbacks = new ArrayList<>(pendingCallbacks);
				pendingCallbacks.clear();
			}
			for (BiConsumer<MRGSGeoIpInfo, MRGSError> pending : callbacks) {
				pending.accept(result.first, result.second);
			}
		}).start();
	}

	@NonNull
	public static Pair<GeoIpInfoImpl, MRGSError> fetchGeoIpInfo(int retry, long timeout) {

		// Recursive retries re-enter here, so each attempt checks the network; no network returns
		// -109 at once without retrying.
		if (!DeviceUtils.isNetworkAvailable()) {
			MRGSLog.d(TAG + " Couldn't fetch GeoIpInfo cause: network connection unavailable.");
			return new Pair<>(null, new MRGSError(-109, "No internet connection."));
		}

		try {
			// The int times long product is a long; retry 0 sends immediately.
			Thread.sleep(retry * timeout);
			final MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
			final NoSslTrustingFactory sslSocketFactory = NoSslTrustingFactory.provide();
			final HostProvider hostProvider = HostProvider.getInstance();
			final MRGSRestClient client = new MRGSRestClient(service.getHost().getGEO(), sslSocketFactory,
					hostProvider);
			client.setConnectionTimeout(5000);
			client.setSocketTimeout(5000);
			client.Execute(MRGSRestClient.RequestMethod.GET);
			// A non-200 status is thrown so it takes the same retry path as network errors.
			if (client.getResponseCode() != 200) {
				throw new IOException("status code: " + client.getResponseCode()
						+ " reason phrase: " + client.getErrorMessage());
			}
			final String rawData = client.getResponse();

			// An empty body returns -111 straight away and is not retried.
			if (MRGSStringUtils.isEmpty(rawData)) {
				MRGSLog.d(TAG + " Couldn't fetch GeoIpInfo cause: The response is empty.");
				return new Pair<>(null, new MRGSError(-111,
						"Response is empty."));
			} else {
				MRGSLog.d(TAG + " fetching GeoIpInfo result: " + rawData);
				// The GeoIpInfoImpl constructor throws JSONException on a malformed body, which
				// the catch below retries.
				return new Pair<>(new GeoIpInfoImpl(rawData), null);
			}

		} catch (Throwable ex) {
			MRGSLog.error(TAG + " Couldn't fetch GeoIpInfo cause: " + ex.getMessage(), ex);

			// Retries 0 to 2 recurse, giving at most four attempts. After the fourth failure the
			// exception message is returned with code -111.
			if (retry < 3) {
				MRGSLog.d(TAG + " retry fetch GeoIpInfo.");
				return fetchGeoIpInfo(retry + 1, timeout);
			} else {
				return new Pair<>(null, new MRGSError(-111,
						ex.getMessage()));
			}
		}
	}

}
