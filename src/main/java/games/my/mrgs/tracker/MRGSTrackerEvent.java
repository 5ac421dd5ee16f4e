/*
 * Pairs an event name with its JSON body; Tracker.flush writes the two under "name" and "event".
 */
package games.my.mrgs.tracker;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class MRGSTrackerEvent {
	@NonNull
	public final String name;
	@NonNull
	public final JSONObject event;

	public MRGSTrackerEvent(@NonNull String name, @NonNull JSONObject event) {
		this.name = name;
		this.event = event;
	}
}
