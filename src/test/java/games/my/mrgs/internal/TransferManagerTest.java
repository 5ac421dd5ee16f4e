/*
 * Exercises the request queue of TransferManager and MRGSTransferManager against a local fake
 * server. Results arrive through a delegate registered on the service and through per-request
 * callbacks. Both add a pair of params and text to the shared list got, and results polls that
 * list, matching on the params object. Taking the network away through Robolectric keeps requests
 * queued until it is restored, and server.requests logs each request so that order and counts can
 * be checked.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.TestSdk;
import games.my.mrgs.internal.api.Call;
import games.my.mrgs.internal.api.Callback;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.RequestStorage;

import mrgsserver.MRGSServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferManagerTest {
    /**
     * Synchronized because the delegate and the callbacks add to it while the test thread reads
     * it; results also locks it while iterating.
     */
    private static final List<Object[]> got = Collections.synchronizedList(new ArrayList<>());
    /**
     * A success is recorded as the raw response text and a failure as "failed: " plus the error
     * text; the info map is not kept.
     */
    private static final MRGSTransferManager.MRGSTransferManagerDelegate DELEGATE = new MRGSTransferManager.MRGSTransferManagerDelegate() {
        @Override
        public void uploadFinished(String response, MRGSMap params) {
            got.add(new Object[] {params, response});
        }

        @Override
        public void uploadFailed(MRGSMap info, String error, MRGSMap params) {
            got.add(new Object[] {params, "failed: " + error});
        }
    };
    private static MRGSServer server;

    @BeforeClass
    public static void startServer() {
        server = MRGSServer.start(0);
        server.setApp("1", "secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startSdk() throws Exception {
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(server.host());
        TestSdk.start("1", "secret");
        MRGServiceImpl.INSTANCE.addDelegate(DELEGATE);
    }

    @Test
    public void queuedAndAsyncRequestsAreSentWithTheTokenAndReported() throws Exception {
        final MRGSMap params = new MRGSMap();
        final MRGSMap get = new MRGSMap();
        get.put("action", "queued");
        params.put("GET", get);
        // The GET sub-map and the device id end up in the query as
        // deviceId=device-1&action=queued. The delegate gets the JSON answer with status 0.
        MRGSTransferManager.e(params, "device-1");
        assertEquals(Arrays.asList("{\"action\":\"queued\",\"status\":0}"), results(params, 1));
        assertEquals(1, sent("deviceId=device-1&action=queued"));

        final HttpRequest async = request("async", false);
        // requestAsync reports twice: first the callback with the HTTP code, then the delegate
        // with the body, which is the order the test asserts.
        TransferManager.requestAsync(async, callback(async.params()));
        assertEquals(Arrays.asList("callback 200", "{\"action\":\"async\",\"status\":0}"), results(async.params(), 2));
        // An address the test expects to be unreachable; only the first report, the callback's
        // failure, is checked.
        final HttpRequest down = new HttpRequest("https://localhost:1/x", null, false, new MRGSMap());
        TransferManager.requestAsync(down, callback(down.params()));
        assertEquals("callback failed", results(down.params(), 2).get(0));
    }

    @Test
    public void sendNowGoesFirstAndAtOnceAndAddRequestFirstAheadOfTheBuffer() throws Exception {
        final HttpRequest last = request("last", false);
        final HttpRequest first = request("first", false);
        final HttpRequest now = request("now", false);
        // With the network off, the three calls are queued in turn, with sleeps so that each is
        // taken before the next. After the network returns, the server must have seen now, then
        // first, then last.
        final NetworkInfo active = network(null);
        try {
            TransferManager.addRequestToBuffer(last);
            Thread.sleep(300);
            TransferManager.addRequestFirst(first);
            Thread.sleep(300);
            TransferManager.sendNow(now);
            Thread.sleep(300);
        } finally {
            network(active);
        }
        assertEquals(1, results(last.params(), 1).size());
        final String order = server.requests.toString();
        assertTrue(order, order.matches(".*=now\\b.*=first\\b.*=last\\b.*"));

        final HttpRequest urgent = request("urgent", false);
        // With the network up, sendNow must deliver within 2 s, measured including the polling in
        // results.
        final long start = System.currentTimeMillis();
        TransferManager.sendNow(urgent);
        assertEquals(1, results(urgent.params(), 1).size());
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void requestsQueuedOfflineGoOutInTheOrderQueued() throws Exception {
        // split("") yields the 26 single letters, and they are queued offline in that order.
        final List<String> queued = Arrays.asList("abcdefghijklmnopqrstuvwxyz".split(""));
        final NetworkInfo active = network(null);
        try {
            for (String action : queued) {
                TransferManager.addRequestToBuffer(request(action, false));
            }
            Thread.sleep(300);
        } finally {
            network(active);
        }
        final List<String> order = new ArrayList<>();
        TestSdk.await(() -> {
            order.clear();
            synchronized (server.requests) {
                // Keeps only requests that end in action= and one letter, and takes that letter.
                server.requests.stream().filter(r -> r.matches(".*action=[a-z]")).forEach(r -> order.add(r.substring(r.length() - 1)));
            }
            return order.size() == queued.size();
        });
        assertEquals(queued, order);
    }

    @Test
    public void failuresAreReportedAndPersistentRequestsKeptUnlessRefusedWith400Or404() throws Exception {
        final HttpRequest warm = request("warm", false);
        // A plain request is sent and awaited before the failure cases start.
        TransferManager.sendNow(warm);
        results(warm.params(), 1);

        // A persistent request refused with 404 is reported once and is not sent again, so the
        // server logs action=gone a single time.
        final HttpRequest gone = request("gone", true);
        server.failNext(1, 404);
        TransferManager.sendNow(gone);
        assertTrue(results(gone.params(), 1).get(0).startsWith("failed: ResponseCode = 404 url = " + gone.url()));
        final HttpRequest busy = request("busy", true);
        // A persistent request answered with 500 is reported as failed and then sent again, and
        // the retry succeeds, so there are two reports in that order.
        server.failNext(1, 500);
        TransferManager.sendNow(busy);
        final List<String> twice = results(busy.params(), 2);
        assertTrue(twice.get(0).startsWith("failed: ResponseCode = 500"));
        assertEquals("{\"action\":\"busy\",\"status\":0}", twice.get(1));
        assertEquals(1, sent("action=gone"));

        final HttpRequest down = new HttpRequest("https://localhost:1/x", null, false, new MRGSMap());
        TransferManager.sendNow(down);
        // A connection failure is reported with the IOException form of the message and the URL.
        assertTrue(results(down.params(), 1).get(0).startsWith("failed: IOException url = https://localhost:1/x message = "));

        // A wrong secret gives a 401 failure. finally restarts with the right secret so that later
        // tests authenticate.
        TestSdk.start("1", "wrong");
        try {
            final HttpRequest refused = request("refused", false);
            TransferManager.sendNow(refused);
            assertTrue(results(refused.params(), 1).get(0).startsWith("failed: ResponseCode = 401"));
        } finally {
            TestSdk.start("1", "secret");
        }
    }

    @Test
    public void pauseSavesTheBufferOpenRestoresItAndNothingIsSent15sAfterThePause() throws Exception {
        final HttpRequest kept = request("kept", true);
        try {
            final NetworkInfo active = network(null);
            try {
                // Sent while offline, so it stays queued. Pausing the activity then writes the
                // queue to RequestStorage.
                TransferManager.sendNow(kept);
                Robolectric.buildActivity(Activity.class).setup().pause(); // the app pauses
                // Sets the static pause timestamp 16 s in the past, just over the 15 s the test
                // name refers to.
                TestSdk.field("_pauseStartTimestamp").setLong(null, MRGS.timeUnix() - 16);
                Thread.sleep(500);
            } finally {
                network(active);
            }
            // The stored queue holds exactly the kept request with its URL and params.
            final List<HttpRequest> saved = new RequestStorage().read();
            assertEquals(1, saved.size());
            assertEquals(kept.url(), saved.get(0).url());
            assertEquals(kept.params(), saved.get(0).params());

            TransferManager.sendNow(request("late", false));
            Thread.sleep(1000);
            // Even with the network back, neither request goes out in a second.
            assertEquals(0, sent("action=kept") + sent("action=late"));
        } finally {
            // Resuming in finally keeps the other tests from starting in the paused state.
            TransferManager.onResume();
        }
        // Only after resume and openSendingBuffer does the kept request go out and get reported.
        TransferManager.openSendingBuffer();
        assertEquals(1, results(kept.params(), 1).size());
        assertEquals(2, sent("action=kept"));
    }

    private static HttpRequest request(String action, boolean persistent) {
        final MRGSMap params = new MRGSMap();
        params.put("action", action);
        // The action is in both the URL query, for sent, and the params map, for results; each
        // call gives a new map.
        return new HttpRequest("https://" + server.host() + "/pub/api.php?action=" + action, null, persistent, params);
    }

    /** What the delegate and callbacks got for these params: count of them, or all within 15 s. */
    private static List<String> results(MRGSMap params, int count) throws InterruptedException {
        final List<String> found = new ArrayList<>();
        // Polls every 50 ms for up to 300 passes, about 15 s, and rebuilds found on each pass.
        // Matching is by identity, so it can return fewer than count if the time runs out.
        for (int i = 0; i < 300 && found.size() < count; i++) {
            Thread.sleep(50);
            found.clear();
            synchronized (got) {
                for (Object[] result : got) {
                    if (result[0] == params) {
                        found.add((String) result[1]);
                    }
                }
            }
        }
        return found;
    }

    private static long sent(String query) {
        synchronized (server.requests) {
            // Counts logged requests that end with the given query, holding the log's lock while
            // streaming it.
            return server.requests.stream().filter(r -> r.endsWith(query)).count();
        }
    }

    /**
     * Records "callback failed" or "callback" followed by the HTTP code, under the same params
     * map.
     */
    private static Callback callback(MRGSMap params) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                got.add(new Object[] {params, "callback failed"});
            }

            @Override
            public void onResponse(Call call, HttpResponse response) {
                got.add(new Object[] {params, "callback " + response.code()});
            }
        };
    }

    /** Sets the active network (null: none), returning the one before. */
    private static NetworkInfo network(NetworkInfo info) {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo before = connectivity.getActiveNetworkInfo();
        // Changes only what Robolectric's ConnectivityManager reports.
        shadowOf(connectivity).setActiveNetworkInfo(info);
        return before;
    }
}
