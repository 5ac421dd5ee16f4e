/*
 * Drives MultiTypeCallback through each callback interface it implements and checks where each
 * role number and its captures land: event enrichment for the tracker, a GDPR event, a database
 * step, a future, listener calls and an activity hook. The same role number acts differently
 * depending on which interface method is called.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Reached.assertReached;

import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.a.b;
import com.applovin.exoplayer2.c.e;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGService;
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager;
import games.my.mrgs.gdpr.internal.statistics.events.Event;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.MRGSSharedPreferences;
import games.my.mrgs.utils.optional.Consumer;

import kotlinx.coroutines.CompletableDeferredKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeCallbackTest {

    @Test
    public void eachRoleReachesItsTarget() throws Exception {
        // Enrichment reads the app, the session and the host, so the service is started with app
        // id "6" and its host set to localhost:1 before any role runs.
        MRGService.start(RuntimeEnvironment.getApplication(), "6", "secret");
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost("localhost:1");

        List<JSONObject> enriched = new ArrayList<>();
        JSONObject event = new JSONObject().put("name", "start");
        // Role 0 with a JSON event and a consumer has the shape Tracker.trackEvent builds; result
        // supplies the device id.
        new MultiTypeCallback(0, event, (Consumer<JSONObject>) enriched::add).result("device-1");
        // JSONObject keeps Object equality, so this checks that the consumer got the same object,
        // filled in place.
        assertEquals(event, enriched.get(0));
        assertEquals("device-1", event.getString("deviceId"));
        assertEquals(((games.my.mrgs.internal.MRGSApplicationImpl) MRGSApplication.getInstance()).getSessionId(), event.get("sessionId"));
        assertEquals("6.17.2:11407", event.getString("mrgsSDKVersion"));
        // No appsflyerId key is added in this setup.
        assertFalse(event.has("appsflyerId"));

        // Role 1 stores the GDPR event with the device id; the check reads the stored "unsent"
        // text and prints it on failure.
        new MultiTypeCallback(1, new GDPREventManager(), Event.open("6", 2)).result("device-2");
        String unsent = MRGSSharedPreferences.newInstance("mrgsgdpr.events").getString("unsent", "");
        assertTrue(unsent, unsent.contains("\"deviceId\":\"device-2\""));

        SQLiteEventStore store = new SQLiteEventStore();
        TransportContext transport = new TransportContext();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Role 0 again, but reached through apply on a database, so it goes to the store rather
        // than to enrichment.
        new MultiTypeCallback(0, store, transport).apply(db);
        assertReached("SQLiteEventStore.d", store, transport, db);

        // The future completes with the deferred's value "done"; get would block for good if the
        // role never completed it.
        assertEquals("done", CallbackToFutureAdapter.getFuture(
                new MultiTypeCallback(0, CompletableDeferredKt.CompletableDeferred("done"), "tag")).get());

        List<String> heard = new ArrayList<>();
        // The proxy records every listener call as its method name plus its arguments, in call
        // order.
        b listener = (b) Proxy.newProxyInstance(b.class.getClassLoader(), new Class<?>[] {b.class},
                (proxy, method, args) -> heard.add(method.getName() + Arrays.toString(args)));
        b.a_2 time = new b.a_2(1, null, 0, null, 0, null, 0, null, 0, 0);
        Exception error = new Exception();
        e counters = new e();
        // Roles 1 and 0 both call listener method b, each with the time first and its own second
        // capture after it.
        new MultiTypeCallback(1, time, error).invoke(listener);
        new MultiTypeCallback(0, time, counters).invoke(listener);
        assertEquals(List.of("b" + Arrays.toString(new Object[] {time, error}), "b" + Arrays.toString(new Object[] {time, counters})), heard);

        Object adUnit = new com.applovin.impl.mediation.debugger.b.a.a_2();
        com.applovin.impl.sdk.n_2 sdk = new com.applovin.impl.sdk.n_2();
        com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity activity = new com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity();
        // The two captures come first and the created activity last.
        new MultiTypeCallback(0, adUnit, sdk).onActivityCreated(activity);
        assertReached("impl.mediation.debugger.ui.a.d.b", adUnit, sdk, activity);
    }
}
