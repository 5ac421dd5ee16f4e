package games.my.mrgs.tracker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {

	private static final Tracker INSTANCE = new Tracker();

	private final List<MRGSTrackerEvent> events = new ArrayList<>();

	@NonNull
	public static Tracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps an enriched event until the next flush.
	 */
	public static void a(Tracker tracker, MRGSTrackerEvent event) {
		synchronized (tracker.events) {
			tracker.events.add(event);
		}
	}
}
