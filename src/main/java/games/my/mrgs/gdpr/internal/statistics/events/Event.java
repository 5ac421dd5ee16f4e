/*
 * Wraps the JSON body of one statistics event. open and accept build it with action, appId,
 * version and time, and accept adds country and advertising. The constructor that takes raw JSON
 * rebuilds stored events for resending. The json field is public and mutable, and GDPREventManager
 * adds deviceId to it before posting.
 */
package games.my.mrgs.gdpr.internal.statistics.events;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics event of the agreement screen.
 */
public final class Event {
	@NonNull
	public final JSONObject json;

	public Event(@NonNull JSONObject json) {
		this.json = json;
	}

	@NonNull
	public static Event open(@NonNull String projectId, int version) {
		return create("open", projectId, version);
	}

	@NonNull
	public static Event accept(@NonNull String projectId, int version, @NonNull String country, boolean withAdvertising) {
		final Event event = create("accept", projectId, version);
		try {
			event.json.put("country", country).put("advertising", withAdvertising);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return event;
	}

	private static Event create(String action, String projectId, int version) {
		try {
			return new Event(new JSONObject().put("action", action).put("appId", projectId)
					.put("version", version).put("time", MRGS.timeUnix()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
