package games.my.mrgs.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.privacysandbox.ads.adservices.java.internal.MultiTypeCallback;

import com.applovin.exoplayer2.a.d;
import com.applovin.exoplayer2.a.u;
import com.applovin.exoplayer2.b.i0_2;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.utils.MRGSThreadUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
	 * Enriches the event with the device, user and app (MultiTypeCallback 0) once the device id is
	 * known, then sends it: the SDK's own events, named "mrgs_...", at once, others with the next flush.
	 */
	public void trackEvent(@NonNull String name, @Nullable Map<String, Object> params) {
		final JSONObject event = params != null ? new JSONObject(params) : new JSONObject();
		final Object consumer = name.startsWith("mrgs_") ? new d(this, name) : new u(this, name);
		MRGSDevice.getInstance().getOpenUDID(new MultiTypeCallback(0, event, consumer));
	}

	/**
	 * Through u: keeps the enriched event for the next flush.
	 */
	public static void d(Tracker tracker, String name, JSONObject event) {
		MRGSThreadUtil.invokeInBackground(new i0_2(9, tracker, new MRGSTrackerEvent(name, event)));
	}

	/**
	 * Through d: sends the enriched event at once, with the events kept before it.
	 */
	public static void h(Tracker tracker, String name, JSONObject event) {
		a(tracker, new MRGSTrackerEvent(name, event));
		tracker.flush();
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
