/*
 * Runs the SDK's analytics against a local MRGSServer and reads AppsFlyer calls back from
 * Robolectric's captured log. It covers purchase validations, total-session milestones, counting
 * of foreground time, holding events until a user id and consent timer allow them, and replay of
 * results to listeners set late. Before each test the SDK is restarted, pointed at the server,
 * with the app id and secret the server knows, and the server's records are cleared so counts
 * start from zero. Waits poll with sleeps, except where a timer is advanced with idleFor. Event
 * lists are sorted and stripped of the device id, so delivery order and device do not matter.
 */
package games.my.mrgs.analytics.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.deeplink.DeepLinkResult;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.TestSdk;
import games.my.mrgs.analytics.MRGSAppsFlyer.MRGSAppsFlyerConversionListener;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGSUsersImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.tracker.Tracker;

import mrgsserver.MRGSServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static MRGSServer server;

    /**
     * One server serves every test in the class. Its app id and secret must match those passed to
     * TestSdk.start in startSdk.
     */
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
        // The restart comes after the host is pointed at the server, so requests from the new
        // start reach it.
        TestSdk.start("1", "secret");
        // The singleton outlives test instances, so any AppsFlyer tracker left by an earlier test
        // is dropped.
        AnalyticsImpl.INSTANCE.appsFlyer = null;
        MRGSUsersImpl.a(MRGSUsersImpl.INSTANCE, null, "");
        // Cleared after the restart, so anything the restart itself sent is not counted.
        server.trackerEvents.clear();
        server.requests.clear();
    }

    @Test
    public void purchaseValidationsBecomeAppsFlyerEventsOnce() throws Exception {
        AnalyticsImpl.INSTANCE.start(new MRGSAppsFlyerParams("key"));
        // The same g1 validation is sent twice but must give only one af_purchase. With
        // price_amount_micros 1990000 (1.99) and quantity 2, the revenue is 3.98.
        for (int i = 0; i < 2; i++) validate("v", map("billing", "google", "transactionId", "g1"), google("gem", 2));
        // Here the revenue comes from discount_price 0.5, not from mItemPrice 0.99.
        validate("v", map("billing", "samsung", "transactionId", "s1"), map("discount_price", "0.5",
                "SAMSUNG_ITEM", map("mItemId", "gold", "mPaymentId", "s1", "mCurrencyCode", "EUR", "mItemPrice", 0.99)));
        validate("v", map("billing", "huawei", "transactionId", "h1"),
                map("HUAWEI_ITEM", map("productId", "hp", "orderId", "h1", "currency", "CNY", "price", 6.0)));
        validate("v", map("billing", "amazon", "transactionId", "a1", "product", map("productId", "am", "currency", "USD", "price", 2.49)), map());
        // A subscription with an offer price reports af_subscribe with the offer's 0.99 as
        // revenue.
        validate("v", map("billing", "google", "transactionId", "sub1", "productType", "subs",
                "product", map("productId", "vip", "currency", "USD", "price", 4.99, "offerPrice", map("price", 0.99))), map());
        // A free trial period makes it af_start_trial instead, with the full 4.99 as af_price and
        // no revenue.
        validate("v", map("billing", "google", "transactionId", "t1", "productType", "subs",
                "product", map("productId", "vip", "currency", "USD", "price", 4.99, "freeTrialPeriod", "P1W")), map());
        // The three requests with no transactionId, no action, or the sandbox flag must each
        // produce no AppsFlyer event. Each still counts as one of the ten requests awaited below.
        validate("v", map("billing", "google"), google("error", 1));
        validate(null, map("billing", "google", "transactionId", "g2"), google("none", 1));
        validate("v", map("billing", "google", "transactionId", "g3", "sandbox", true), google("test", 1));
        awaitValidations(10);
        // With sending to AppsFlyer switched off on the server, g4 must give no event. It is
        // switched back on because the server is shared by later tests.
        server.setSendToAf(false);
        validate("v", map("billing", "google", "transactionId", "g4"), google("s2s", 1));
        awaitValidations(11);
        server.setSendToAf(true);
        String p = "af_purchase, {af_content_id=";
        // The list is sorted, so the af_purchase rows come first, ordered by content id.
        assertEquals(Arrays.asList(p + "am, af_currency=USD, af_order_id=a1, af_quantity=1, af_revenue=2.49}]",
                p + "gem, af_currency=USD, af_order_id=g1, af_quantity=2, af_revenue=3.98}]",
                p + "gold, af_currency=EUR, af_order_id=s1, af_quantity=1, af_revenue=0.5}]",
                p + "hp, af_currency=CNY, af_order_id=h1, af_quantity=1, af_revenue=6.0}]",
                "af_start_trial, {af_content_id=vip, af_currency=USD, af_order_id=t1, af_price=4.99}]",
                "af_subscribe, {af_content_id=vip, af_currency=USD, af_new_subscription=true, af_order_id=sub1, af_revenue=0.99}]"),
                events(6));
    }

    @Test
    public void totalSessionMilestonesAreReportedOnce() throws Exception {
        AnalyticsImpl.INSTANCE.start(new MRGSAppsFlyerParams("key"));
        TotalSessionUploadListener listener = new TotalSessionUploadListener() {
        };
        // Holding the instance's monitor keeps any code synchronized on it from running between
        // these steps.
        synchronized (AnalyticsImpl.INSTANCE) {
            // 1800 s reaches the 10 and 30 minute marks (600 s and 1800 s). The repeated finished
            // and failed calls must not report those marks again.
            MRGS.setUserDefaults("allSessionKey", 1800);
            listener.uploadFinished("{}", null);
            listener.uploadFailed(null, "", null);
            // 20000 s adds the 60, 90 and 180 minute marks (3600, 5400 and 10800 s), since 180 ×
            // 60 = 10800 ≤ 20000.
            MRGS.setUserDefaults("allSessionKey", 20000);
            listener.uploadFinished(null, null);
        }
        String t = "mrgs_total_session_";
        // String sorting puts 180 before 30.
        assertEquals(Arrays.asList(t + "10, {seconds=600}]", t + "180, {seconds=10800}]", t + "30, {seconds=1800}]",
                t + "60, {seconds=3600}]", t + "90, {seconds=5400}]"), events(5));
    }

    @Test
    public void timeSpentPausedIsNotSessionTime() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        AnalyticsImpl.INSTANCE.start(new MRGSAppsFlyerParams("key"));
        long before;
        synchronized (AnalyticsImpl.INSTANCE) {
            // The baseline is read right after a trackTotalSession call, so it includes all the
            // time counted so far.
            AnalyticsImpl.INSTANCE.trackTotalSession();
            before = MRGS.getUserDefaults("allSessionKey", 0L);
        }
        // About 1.1 s in the foreground, then 3 s paused. Counting the paused time would give at
        // least 4 s, outside the allowed range of 1 to 3 s.
        Thread.sleep(1100);
        game.pause();
        Thread.sleep(3000);
        game.resume();
        synchronized (AnalyticsImpl.INSTANCE) {
            AnalyticsImpl.INSTANCE.trackTotalSession();
            long counted = MRGS.getUserDefaults("allSessionKey", 0L) - before;
            assertTrue("counted " + counted + " s of 1.1 s in the foreground", counted >= 1 && counted <= 3);
        }
    }

    @Test
    public void eventsWaitForUserAndTcfTimerAndReachTheServer() throws Exception {
        Tracker.getInstance().trackEvent("mrgs_dma_start", null);
        String batch = tracked(1);
        assertTrue(batch, batch.contains("\"name\":\"mrgs_dma_start\"") && batch.contains("\"deviceId\":\"") && !batch.contains("appsflyerId"));

        MRGSAppsFlyerParams params = new MRGSAppsFlyerParams("key");
        params.setWaitForCustomerUserIdEnabled(true);
        // The 5 matches the five seconds the main looper is advanced below, before start is seen.
        params.setWaitForTCF(5);
        AnalyticsImpl.INSTANCE.start(params);
        AppsFlyerTracker af = AnalyticsImpl.INSTANCE.getAppsFlyer();
        // Consent is stored before any events are sent, so it is available when the timer ends.
        af.storage.write(TCFType.MANUAL, AppsFlyerConsent.forGDPRUser(true, false));
        af.sendPurchase("gem", "o1", "USD", 1, 1.5);
        af.sendEvent("e", "{\"n\":2}");
        // Nothing starts before the timer runs out.
        assertEquals(0, calls("AppsFlyerLib.start").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, calls("AppsFlyerLib.setConsentData").size());
        assertEquals(1, calls("AppsFlyerLib.start").size());
        // AppsFlyer has started but still holds both events, because waiting for a customer user
        // id is on. With count 0, events takes a single sample after 50 ms.
        assertEquals(0, events(0).size());

        // Setting the user id releases the held purchase and custom event.
        MRGSUsers.getInstance().setUserId("u7");
        assertEquals(Arrays.asList("af_purchase, {af_content_id=gem, af_currency=USD, af_order_id=o1, af_quantity=1, af_revenue=1.5}]",
                "e, {n=2}]"), events(2));
        assertEquals("u7", af.getCustomerUserId());
        Tracker.getInstance().trackEvent("mrgs_dma_start", null);
        // Once AppsFlyer has started, tracker batches must carry its id.
        assertTrue(tracked(2).contains("\"appsflyerId\":\"" + af.getAppsFlyerId() + "\""));
    }

    @Test
    public void consentFirstStartsWithDmaStartAndResultsWaitForListeners() throws Exception {
        AppsFlyerTracker af = new AppsFlyerTracker();
        // Concatenation checks that both ids are empty strings, since a null would show as "null".
        assertEquals("", af.getAppsFlyerId() + af.getCustomerUserId());
        MRGSAppsFlyerParams params = new MRGSAppsFlyerParams("key");
        params.setWaitForTCF(5);
        af.initialize(MRGService.getAppContext(), params, false);
        // With a TCF wait configured, setting consent starts AppsFlyer at once, without idling the
        // looper, and sends mrgs_dma_start carrying the consent flags.
        af.setConsentData(AppsFlyerConsent.forGDPRUser(true, false));
        assertEquals(1, calls("AppsFlyerLib.start").size());
        assertEquals(Arrays.asList("mrgs_dma_start, {adsPersonalization=false, dataUsage=true, isUserSubjectToGDPR=true}]"), events(1));
        assertTrue(tracked(1).contains("\"dataUsage\":true"));

        // The two results below arrive before any listener is set and must be kept until one is.
        List<Object> heard = new ArrayList<>();
        ((AppsFlyerConversionListener) af.conversionCallback).onConversionDataSuccess(Collections.singletonMap("a", "b"));
        ((AppsFlyerConversionListener) af.conversionCallback).onAttributionFailure("no link");
        // The proxy records the method name plus the first argument. Setting it replays both
        // stored results in arrival order, with the map turned into JSON text.
        af.setConversionListener((MRGSAppsFlyerConversionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MRGSAppsFlyerConversionListener.class}, (o, m, a) -> heard.add(m.getName() + a[0])));
        assertEquals(Arrays.asList("onConversionDataSuccess{\"a\":\"b\"}", "onAttributionFailureno link"), heard);
        DeepLinkResult link = new DeepLinkResult();
        af.onDeepLinking(link);
        // Setting the deep-link listener twice must deliver the stored link only once, which
        // leaves heard with exactly three entries.
        af.setDeepLinkListener(heard::add);
        af.setDeepLinkListener(heard::add);
        assertEquals(link, heard.get(2));
        assertEquals(3, heard.size());
    }

    /**
     * Takes alternating keys and values; an odd number of arguments fails with
     * ArrayIndexOutOfBoundsException.
     */
    private static MRGSMap map(Object... pairs) {
        MRGSMap map = new MRGSMap();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Uses a fixed price of 1990000 micros (1.99 USD) and the order id g1 for every product, so
     * only quantity changes the revenue.
     */
    private static MRGSMap google(String product, int quantity) {
        return map("GOOGLE_ITEM", "{\"productId\":\"" + product + "\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}",
                "GOOGLE_DATA", "{\"orderId\":\"g1\"}", "GOOGLE_SIGNATURE", "sig", "quantity", quantity);
    }

    /**
     * A null action sends an empty GET map rather than none.
     */
    private static void validate(String action, MRGSMap post, MRGSMap sending) {
        MRGSTransferManager.addToSendingBuffer(map("GET", action == null ? map() : map("action", action), "POST", post, "SENDING_PARAMS", sending));
    }

    /**
     * Polls up to 400 × 50 ms (20 s) until count requests to api.php are seen, then always waits
     * 500 ms more before returning.
     */
    private static void awaitValidations(int count) throws InterruptedException {
        for (int i = 0; i < 400 && server.requests.stream().filter(r -> r.contains("api.php")).count() < count; i++) Thread.sleep(50);
        Thread.sleep(500);
    }

    /**
     * Returns the messages logged under StandIn.TAG that start with the given prefix, in log
     * order.
     */
    private static List<String> calls(String call) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandIn.TAG)) if (item.msg.startsWith(call)) found.add(item.msg);
        return found;
    }

    /**
     * Polls every 50 ms, up to 300 times, until count logEvent calls are logged. The i == 0 term
     * forces at least one sample even when count is 0.
     */
    private static List<String> events(int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 300 && (i == 0 || found.size() < count); i++) {
            Thread.sleep(50);
            found.clear();
            // substring(22) drops the 22-character "AppsFlyerLib.logEvent[" prefix. The deviceId
            // entry and any separator left behind are removed, because the id differs from device
            // to device.
            for (String call : calls("AppsFlyerLib.logEvent[")) found.add(call.substring(22).replaceAll("deviceId=[^,}]*(, )?", "").replace(", }", "}"));
        }
        // Sorted so that comparisons ignore delivery order.
        Collections.sort(found);
        return found;
    }

    /**
     * Waits up to 300 × 50 ms (15 s) for count tracker events, then returns the count-th one,
     * counting from 1.
     */
    private static String tracked(int count) throws InterruptedException {
        for (int i = 0; i < 300 && server.trackerEvents.size() < count; i++) Thread.sleep(50);
        return server.trackerEvents.get(count - 1);
    }
}
