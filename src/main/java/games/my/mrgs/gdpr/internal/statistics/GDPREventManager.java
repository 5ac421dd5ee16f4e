/*
 * Sends agreement-screen events (open and accept) to the GDPR statistics host. Each send first
 * asks MRGSDevice for the device id, giving it a callback that holds this manager and the event. c
 * adds the id, posts the event, and appends the event to a JSON array in preferences when delivery
 * fails. resendUnsentEvents takes that array, clears it and sends each entry again. Every
 * read-modify-write of the array holds the manager's monitor.
 */
package games.my.mrgs.gdpr.internal.statistics;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.privacysandbox.ads.adservices.java.internal.MultiTypeCallback;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.gdpr.internal.statistics.events.Event;
import games.my.mrgs.internal.MRGSRestClient;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.utils.MRGSSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the agreement screen's events to the server with the device id; the ones that could not be
 * sent are kept and sent again on resendUnsentEvents.
 */
public final class GDPREventManager {

	/**
	 * Preferences key of the JSON array of unsent events.
	 */
	private static final String UNSENT = "unsent";

	public void sendOpenAgreementEvent(@NonNull String projectId, int version) {
		send(Event.open(projectId, version));
	}

	public void sendAcceptAgreementEvent(@NonNull String projectId, int version, @NonNull String country, boolean withAdvertising) {
		send(Event.accept(projectId, version, country, withAdvertising));
	}

	public void resendUnsentEvents() {
		final JSONArray unsent;
		// The read and the removal happen under the same monitor that c uses for appending, so an
		// append cannot fall between them.
		synchronized (this) {
			unsent = readUnsent();
			storage().edit().remove(UNSENT).apply();
		}
		// Entries are sent outside the lock; any that fail again are re-appended by c and wait for
		// the next call.
		for (int i = 0; i < unsent.length(); i++) {
			final JSONObject json = unsent.optJSONObject(i);
			// Entries that are not objects are skipped, and since the key was already removed they
			// are dropped.
			if (json != null) {
				send(new Event(json));
			}
		}
	}

	private void send(@NonNull Event event) {
		MRGSDevice.getInstance().getOpenUDID(new MultiTypeCallback(1, this, event));
	}

	/**
	 * Posts the event with the device id; keeps it when that fails.
	 */
	public static void c(@NonNull GDPREventManager manager, @NonNull Event event, String openUdid) {
		try {
			// The id is written into the event's own JSON, so a kept event already carries it; on
			// resend it is overwritten with the current id.
			event.json.put("deviceId", openUdid);
			final MRGSRestClient client = new MRGSRestClient(((MRGServiceImpl) MRGService.getInstance()).getHost().getGDPR(),
					NoSslTrustingFactory.provide(), HostProvider.getInstance());
			client.setConnectionTimeout(5000);
			client.setSocketTimeout(5000);
			client.setBody(event.json.toString());
			client.Execute(MRGSRestClient.RequestMethod.POST);
			// Only status 200 counts as delivered; any other status, or any exception, falls
			// through to storing the event.
			if (client.getResponseCode() == 200) {
				return;
			}
			MRGSLog.d("GDPREventManager: event not sent, status code: " + client.getResponseCode());
		} catch (Exception e) {
			MRGSLog.d("GDPREventManager: event not sent, cause: " + e.getMessage());
		}
		synchronized (manager) {
			// Read, append and write happen under one monitor, so concurrent failures do not
			// overwrite each other's additions.
			manager.storage().edit().putString(UNSENT, manager.readUnsent().put(event.json).toString()).apply();
		}
	}

	private JSONArray readUnsent() {
		try {
			// A missing key yields an empty array, and content that cannot be parsed is also
			// treated as empty.
			return new JSONArray(storage().getString(UNSENT, "[]"));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	private SharedPreferences storage() {
		return MRGSSharedPreferences.newInstance("mrgsgdpr.events");
	}
}
