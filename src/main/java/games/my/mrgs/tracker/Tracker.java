package games.my.mrgs.tracker;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.api.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {

	private static final Tracker INSTANCE = new Tracker();
	private static final long FLUSH_INTERVAL_S = 60;

	private final List<MRGSTrackerEvent> events = new ArrayList<>();
	private volatile long lastFlush = MRGS.timeUnix();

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

	/**
	 * Queues the kept events as one request: {"events": [{"name": ..., "event": {...}}, ...]}.
	 */
	public void flush() {
		lastFlush = MRGS.timeUnix();
		final List<MRGSMap> batch = new ArrayList<>();
		synchronized (events) {
			for (MRGSTrackerEvent event : events) {
				final MRGSMap item = new MRGSMap();
				item.put("name", event.name);
				item.put("event", event.event);
				batch.add(item);
			}
			events.clear();
		}
		if (batch.isEmpty()) {
			return;
		}
		final MRGSMap body = new MRGSMap();
		body.put("events", batch);
		final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();
		final String url = host.makeEndpoint(MRGSApplication.getInstance().getAppId(), "event/add/");
		TransferManager.addRequestToBuffer(new HttpRequest(url, body.asJsonString(), true, body));
	}

	/**
	 * Flushes once a minute.
	 */
	public void flushIfNeed() {
		if (MRGS.timeUnix() - lastFlush >= FLUSH_INTERVAL_S) {
			flush();
		}
	}
}
