/*
 * Ties the server's compliance info to what the user accepted. update fetches the info on a new
 * thread and stores its JSON in a private preferences file. Every getter re-reads and re-parses
 * that cache on each call, so it sees the newest successful fetch without any in-memory state. The
 * acceptance itself lives in VersionHandler, and comparing the two tells whether the cached
 * version or publisher differs from the accepted one. acceptCurrentAgreement records the cached
 * version and publisher as accepted and sends an accept event; reset clears both stores.
 */
package games.my.mrgs.gdpr.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement;
import games.my.mrgs.gdpr.MRGSGDPRAgreement;
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager;
import games.my.mrgs.internal.MRGSRestClient;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.BiConsumer;

import java.io.IOException;
import java.util.Locale;

/**
 * The compliance info of the project, fetched from the server and cached, and the accepted agreement.
 */
public final class ComplianceCenter {
	@NonNull
	private final VersionHandler versionHandler;
	@NonNull
	private final GDPREventManager eventManager;

	public ComplianceCenter(@NonNull VersionHandler versionHandler, @NonNull GDPREventManager eventManager) {
		this.versionHandler = versionHandler;
		this.eventManager = eventManager;
	}

	private static SharedPreferences cache(@NonNull Context context) {
		// Holds only the latest fetched info, under the key info; MODE_PRIVATE keeps the file to
		// this app.
		return context.getSharedPreferences("mrgsgdpr.compliance", Context.MODE_PRIVATE);
	}

	/**
	 * Makes one attempt with no callback, so the result only reaches the cache.
	 */
	public void update(@NonNull Context context, @NonNull String projectId) {
		update(context, projectId, 1, null);
	}

	public void update(@NonNull Context context, @NonNull String projectId, int attempts) {
		update(context, projectId, attempts, null);
	}

	public void update(@NonNull Context context, @NonNull String projectId, @NonNull BiConsumer<ComplianceInfo, Exception> callback) {
		update(context, projectId, 1, callback);
	}

	/**
	 * Fetches the compliance info in the background, trying up to the given number of times, and
	 * caches it. The callback gets the info or the last failure on the main thread.
	 */
	public void update(@NonNull Context context, @NonNull String projectId, int attempts,
			@Nullable BiConsumer<ComplianceInfo, Exception> callback) {
		// The application context is taken before the thread starts, so the worker does not keep
		// the caller's Activity alive.
		final Context appContext = context.getApplicationContext();
		// The URL is built on the calling thread. The cast requires the service instance to be
		// MRGServiceImpl; otherwise ClassCastException is thrown here, before any thread starts.
		final String url = ((MRGServiceImpl) MRGService.getInstance()).getHost().complianceInfo(projectId);
		new Thread(() -> {
			ComplianceInfo info = null;
			Exception failure = null;
			// The loop stops at the first parsed response. For example, with attempts 3 and
			// failures on tries 1 and 2, try 3 runs, and a success there leaves info set. With
			// attempts 0 or below no request is made, and the callback gets null and null.
			for (int attempt = 0; attempt < attempts && info == null; attempt++) {
				try {
					// A new client is made for each attempt, with no delay between attempts.
					final MRGSRestClient client = new MRGSRestClient(url, NoSslTrustingFactory.provide(), HostProvider.getInstance());
					client.setConnectionTimeout(5000);
					client.setSocketTimeout(5000);
					client.Execute(MRGSRestClient.RequestMethod.GET);
					// A non-200 status becomes an exception, so it counts as a failed attempt just
					// like a network error.
					if (client.getResponseCode() != 200) {
						throw new IOException("status code: " + client.getResponseCode());
					}
					// A body that is not a JSON object throws here; that also counts as a failed
					// attempt and leaves the cache unchanged.
					info = new ComplianceInfo(client.getResponse());
					cache(appContext).edit().putString("info", info.toJson()).apply();
				} catch (Exception e) {
					MRGSLog.d("ComplianceCenter#update failed: " + e.getMessage());
					// Only the most recent failure is kept for the callback.
					failure = e;
				}
			}
			if (callback != null) {
				final ComplianceInfo result = info;
				// The error is dropped once an attempt succeeds, so the callback sees either info
				// or an error, never both.
				final Exception error = info == null ? failure : null;
				MRGSThreadUtil.runOnUiThread(() -> callback.accept(result, error));
			}
		}).start();
	}

	@Nullable
	public ComplianceInfo getLatestComplianceInfo(@NonNull Context context) {
		// A missing cache and an unparsable one both read as null, so callers treat them like no
		// fetch yet.
		final String cached = cache(context).getString("info", null);
		try {
			return cached != null ? new ComplianceInfo(cached) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@NonNull
	public MRGSGDPRAgreement getAgreement(@NonNull Context context) {
		final ComplianceInfo info = getLatestComplianceInfo(context);
		try {
			return new Agreement(info != null ? info : new ComplianceInfo("{}"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The version of the agreement the server has, 1 while it is not known.
	 */
	public int getAgreementVersion(@NonNull Context context) {
		final ComplianceInfo info = getLatestComplianceInfo(context);
		return info != null ? info.getVersion() : 1;
	}

	public boolean hasAgreementAcceptedAtLeastOnce(@NonNull Context context) {
		// Nothing stored reads as 0, so any version above 0 means an acceptance was recorded.
		return versionHandler.getAgreedVersion(context) > 0;
	}

	public boolean hasNewAgreementVersion(@NonNull Context context) {
		final ComplianceInfo info = getLatestComplianceInfo(context);
		// False while nothing is cached. For example, cached 3 with agreed 2 gives true, and
		// cached 1 with nothing accepted (0) also gives true.
		return info != null && info.getVersion() > versionHandler.getAgreedVersion(context);
	}

	public boolean hasNewPublisher(@NonNull Context context) {
		final ComplianceInfo info = getLatestComplianceInfo(context);
		// The stored publisher is empty before any acceptance or when it was saved as null, so any
		// non-empty cached publisher counts as new. An empty cached publisher matches it.
		return info != null && !info.getPublisher().equals(versionHandler.getPublisher(context));
	}

	public boolean isAdvertisingAccepted(@NonNull Context context) {
		return versionHandler.isAdvertisingAccepted(context);
	}

	public int getAgreedVersion(@NonNull Context context) {
		return versionHandler.getAgreedVersion(context);
	}

	public long getAgreementTime(@NonNull Context context) {
		return versionHandler.getAgreementTime(context);
	}

	@Nullable
	public MRGSGDPRAcceptedAgreement getAcceptedAgreement(@NonNull Context context) {
		// Returns null before the first acceptance, rather than a record with version 0 and time
		// 0.
		if (!hasAgreementAcceptedAtLeastOnce(context)) {
			return null;
		}
		return new MRGSGDPRAcceptedAgreement(versionHandler.getAgreedVersion(context), versionHandler.getAgreementTime(context),
				versionHandler.getPublisher(context), versionHandler.isAdvertisingAccepted(context));
	}

	public void setAgreedVersion(@NonNull Context context, int version, @Nullable String publisher, boolean withAdvertising) {
		versionHandler.setAgreedVersion(context, version, publisher, withAdvertising);
	}

	/**
	 * Records the agreement the server has now as accepted and reports it.
	 */
	public void acceptCurrentAgreement(@NonNull Context context, @NonNull String projectId, boolean withAdvertising) {
		final ComplianceInfo info = getLatestComplianceInfo(context);
		// When nothing is cached, the version falls back to 1 and the publisher to null, which
		// VersionHandler stores as an empty string.
		final int version = getAgreementVersion(context);
		setAgreedVersion(context, version, info != null ? info.getPublisher() : null, withAdvertising);
		// The country comes from the cached server info when there is one, otherwise from the
		// device's default locale.
		final String country = info != null ? info.getCountry() : Locale.getDefault().getCountry();
		eventManager.sendAcceptAgreementEvent(projectId, version, country, withAdvertising);
	}

	public void reset(@NonNull Context context) {
		// After this, hasAgreementAcceptedAtLeastOnce is false, and both new-version and
		// new-publisher checks return false until the next successful update.
		cache(context).edit().clear().apply();
		versionHandler.reset(context);
	}
}
