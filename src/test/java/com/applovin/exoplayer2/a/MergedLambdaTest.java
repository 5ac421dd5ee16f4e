/*
 * Exercises classes of this package that each implement several callback interfaces, checking for
 * every role that the call reaches the right target with the captured values first, in order, and
 * the call's own arguments after them. Listener roles are checked through a recording proxy, and
 * the others through assertReached with the target's name.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Reached.assertReached;

import android.app.Activity;
import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.v_2;
import com.applovin.impl.mediation.debugger.ui.d.a_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.appsflyer.internal.AFb1rSDK;
import com.appsflyer.internal.AFf1aSDK;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.vungle.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MergedLambdaTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * A dynamic proxy over b: every method call is recorded as its name plus its arguments, and
     * nothing else happens.
     */
    private final b listener = (b) Proxy.newProxyInstance(b.class.getClassLoader(), new Class<?>[] {b.class},
            (proxy, method, args) -> heard.add(method.getName() + Arrays.toString(args)));
    /**
     * One event time is shared by all listener roles; its contents do not matter, only that it is
     * passed along.
     */
    private final b.a_2 time = new b.a_2(1, null, 0, null, 0, null, 0, null, 0, 0);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared targets for the roles that run upload or database steps.
     */
    private final Uploader uploader = new Uploader();
    private final TransportContext transport = new TransportContext();
    /**
     * create(null) gives an in-memory SQLite database, used only as the argument handed to apply.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /**
     * Requires exactly one recorded call since the last check, then clears the record so the next
     * role starts empty.
     */
    private void assertHeard(String method, Object... args) {
        assertEquals(Collections.singletonList(method + Arrays.toString(args)), heard);
        heard.clear();
    }

    @Test
    public void eachRoleReachesItsTargetWithTheCapturedValuesInOrder() {
        // Two distinct instances, so the recorded text shows which capture came first.
        an.e first = new an.e();
        an.e second = new an.e();
        // The four captures, in constructor order, become the arguments of listener method a; the
        // int 7 prints the same once boxed.
        new c0_2(time, first, second, 7).invoke(listener);
        assertHeard("a", time, first, second, 7);

        Exception error = new Exception();
        new c_2(time, error).invoke(listener);
        assertHeard("a", time, error);
        // The same class, built over an Uploader and a TransportContext, runs execute instead and
        // reaches Uploader.d.
        new c_2(uploader, transport).execute();
        assertReached("Uploader.d", uploader, transport);

        v_2 format = new v_2();
        h evaluation = new h();
        // h0_2 over a time and two values calls listener a; built over an ad unit, item and sdk,
        // onActivityCreated passes those three and then the activity.
        new h0_2(time, format, evaluation).invoke(listener);
        assertHeard("a", time, format, evaluation);
        Object adUnit = new com.applovin.impl.mediation.debugger.b.a.a_2();
        a_2 item = new a_2();
        n_2 sdk = new n_2();
        Activity activity = new MaxDebuggerAdUnitDetailActivity();
        new h0_2(adUnit, item, sdk).onActivityCreated(activity);
        assertReached("impl.mediation.debugger.ui.a.c_2.c", adUnit, item, sdk, activity);

        ac parameters = new ac();
        new k(time, parameters).invoke(listener);
        assertHeard("a", time, parameters);
        // k's second role goes to Uploader.b, not to the Uploader.d that c_2 reaches with the same
        // captures.
        new k(uploader, transport).execute();
        assertReached("Uploader.b", uploader, transport);

        // l0_2 over the time alone calls listener method f; over a NativeAd, its onImpression
        // passes the view on.
        new l0_2(time).invoke(listener);
        assertHeard("f", time);
        NativeAd nativeAd = new NativeAd();
        View view = new View(context);
        new l0_2(nativeAd).onImpression(view);
        assertReached("ads.NativeAd.d", nativeAd, view);

        // l_2 keeps a String and a Long, and both reach listener a after the time.
        new l_2(time, "surface", 9L).invoke(listener);
        assertHeard("a", time, "surface", 9L);
        LogEventDropped.Reason reason = new LogEventDropped.Reason();
        // The database given to apply is passed last, after the three captured values.
        new l_2("log", reason, 3L).apply(db);
        assertReached("SQLiteEventStore.j", "log", reason, 3L, db);

        j load = new j();
        m_2 data = new m_2();
        new m0_2(time, load, data).invoke(listener);
        // m0_2 calls listener method b rather than a; its click role appends the item and the cell
        // after its three captures.
        assertHeard("b", time, load, data);
        Object list = new com.applovin.impl.mediation.debugger.ui.a.d();
        List<Object> ads = new ArrayList<>();
        com.applovin.impl.mediation.debugger.ui.d.c_2 cell = new com.applovin.impl.mediation.debugger.ui.d.c_2();
        new m0_2(list, ads, sdk).onClick(item, cell);
        assertReached("impl.mediation.debugger.ui.a.d.a", list, ads, sdk, item, cell);

        // n0_2 has five roles, each chosen by the interface method called: listener g, a cursor
        // step, an updated value, a remote config callback and a login callback.
        new n0_2(time).invoke(listener);
        assertHeard("g", time);
        Map<String, Object> map = Collections.emptyMap();
        MatrixCursor cursor = new MatrixCursor(new String[] {"id"});
        new n0_2(map).apply(cursor);
        assertReached("SQLiteEventStore.u", map, cursor);
        // The captured 2L goes first and the 3L given to getUpdatedValue second.
        new n0_2(2L).getUpdatedValue(3L);
        assertReached("impl.sdk.d.g_2.b", 2L, 3L);
        AFb1rSDK appsFlyer = new AFb1rSDK();
        AFf1aSDK config = new AFf1aSDK();
        // AFb1rSDK.e gets the captured instance and then the config.
        new n0_2(appsFlyer).onRemoteConfigUpdateFinished(config);
        assertReached("internal.AFb1rSDK.e", appsFlyer, config);
        LoginFragment fragment = new LoginFragment();
        LoginClient.Result result = new LoginClient.Result();
        // The login result follows the captured fragment.
        new n0_2(fragment).onCompleted(result);
        assertReached("login.LoginFragment.a", fragment, result);

        com.applovin.exoplayer2.g.a_2 metadata = new com.applovin.exoplayer2.g.a_2();
        // o takes a role number first: roles 0 and 1 both call listener a, each with its own
        // second value.
        new o(0, time, metadata).invoke(listener);
        assertHeard("a", time, metadata);
        com.applovin.exoplayer2.m.o size = new com.applovin.exoplayer2.m.o();
        new o(1, time, size).invoke(listener);
        assertHeard("a", time, size);
        // Role 0 again, reached through execute, goes to Uploader.g instead.
        new o(0, uploader, ads).execute();
        assertReached("Uploader.g", uploader, ads);

        new t0_2(time, load, data).invoke(listener);
        assertHeard("a", time, load, data);
        SQLiteEventStore store = new SQLiteEventStore();
        EventInternal event = new EventInternal();
        // The store, event and transport captures go first and the database last.
        new t0_2(store, event, transport).apply(db);
        assertReached("SQLiteEventStore.t", store, event, transport, db);
    }

    /**
     * p_2's roles: listener d, an Uploader step, a GDPR status callback and the advertising-id
     * action of DeviceUtils.
     */
    @Test
    public void theRolesOfP2ReachTheirTargets() throws Exception {
        new p_2(time).invoke(listener);
        assertHeard("d", time);
        new p_2(uploader).execute();
        // Uploader.i takes only the captured uploader.
        assertReached("Uploader.i", uploader);

        List<Boolean> statuses = new ArrayList<>();
        // A null compliance info reports true, and one with gdpr false reports false, in call
        // order.
        new p_2((games.my.mrgs.gdpr.MRGSGDPR.MRGSGDPRAsyncStatus) statuses::add).accept(null);
        new p_2((games.my.mrgs.gdpr.MRGSGDPR.MRGSGDPRAsyncStatus) statuses::add).accept(
                new games.my.mrgs.gdpr.internal.ComplianceInfo("{\"gdpr\":false}"));
        assertEquals(List.of(true, false), statuses);

        List<String> ids = new ArrayList<>();
        // This is the MRGSAction that DeviceUtils.loadAdvertisingId builds; it hands the id on and
        // keeps it for getAdvertisingId.
        new p_2((games.my.mrgs.utils.optional.Consumer<String>) ids::add).execute(games.my.mrgs.utils.optional.Optional.of("ad-1"));
        assertEquals(List.of("ad-1"), ids);
        // The kept id is a static of DeviceUtils, so it remains for later tests in the same
        // process.
        assertEquals("ad-1", games.my.mrgs.internal.utils.DeviceUtils.getAdvertisingId());
    }

    /**
     * q0_2 is built over one capture per role, and each check names the method through which that
     * role is reached.
     */
    @Test
    public void theRolesOfQ0ReachTheirTargets() throws Exception {
        com.ironsource.tl tl = new com.ironsource.tl();
        com.ironsource.y input = new com.ironsource.y();
        new q0_2(tl).a(input);
        assertReached("tl.k", tl, input);
        SQLiteEventStore store = new SQLiteEventStore();
        MatrixCursor cursor = new MatrixCursor(new String[] {"id"});
        new q0_2(store).apply(cursor);
        assertReached("SQLiteEventStore.k", store, cursor);
        com.vungle.ads.internal.platform.AndroidPlatform platform = new com.vungle.ads.internal.platform.AndroidPlatform();
        com.google.android.gms.appset.AppSetIdInfo appSet = new com.google.android.gms.appset.AppSetIdInfo();
        new q0_2(platform).onSuccess(appSet);
        assertReached("ads.internal.platform.AndroidPlatform.b", platform, appSet);
        com.unity3d.services.core.webview.bridge.WebViewBridgeInterface bridge = new com.unity3d.services.core.webview.bridge.WebViewBridgeInterface();
        android.webkit.WebView web = new android.webkit.WebView(context);
        androidx.webkit.WebMessageCompat message = new androidx.webkit.WebMessageCompat();
        android.net.Uri origin = android.net.Uri.parse("https://example.com");
        androidx.webkit.JavaScriptReplyProxy reply = new androidx.webkit.JavaScriptReplyProxy();
        // All five arguments of onPostMessage follow the bridge, in the order given.
        new q0_2(bridge).onPostMessage(web, message, origin, true, reply);
        assertReached("WebViewBridgeInterface.onHandleCallback", web, message, origin, true, reply);
        Object metrics = new Object();
        // The role over ClientHealthMetricsStore returns whatever the store's lambda gives, here
        // the same object.
        assertEquals(metrics, new q0_2((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) () -> metrics).execute());
        new q0_2(time).invoke(listener);
        assertHeard("e", time);
        com.vungle.ads.BannerView banner = new com.vungle.ads.BannerView();
        View view = new View(context);
        new q0_2(banner).onImpression(view);
        assertReached("ads.BannerView.a", banner, view);
        com.applovin.exoplayer2.e.p_2 seek = new com.applovin.exoplayer2.e.p_2();
        // The 42L passed in follows the captured seek object.
        new q0_2(seek).timeUsToTargetTime(42L);
        assertReached("e.p_2.an", seek, 42L);
        com.applovin.exoplayer2.i.d_2 decoder = new com.applovin.exoplayer2.i.d_2();
        com.applovin.exoplayer2.i.k buffer = new com.applovin.exoplayer2.i.k();
        new q0_2(decoder).releaseOutputBuffer(buffer);
        assertReached("i.d_2.releaseOutputBuffer", decoder, buffer);

        List<Object> infos = new ArrayList<>();
        games.my.mrgs.gdpr.internal.ComplianceInfo coppa = new games.my.mrgs.gdpr.internal.ComplianceInfo("{\"coppa\":true}");
        // An info with coppa true is passed through as it is, and an empty one as null.
        new q0_2((games.my.mrgs.utils.optional.Consumer<Object>) infos::add).accept(coppa);
        new q0_2((games.my.mrgs.utils.optional.Consumer<Object>) infos::add).accept(new games.my.mrgs.gdpr.internal.ComplianceInfo("{}"));
        assertEquals(Arrays.asList(coppa, null), infos);
    }

    @Test
    public void theRolesOfDAndUReachTheirTargets() throws Exception {
        List<String> order = new ArrayList<>();
        // d over two DeferredHandlers calls the first and then the second on handle.
        new d((com.google.firebase.inject.Deferred.DeferredHandler<Object>) p -> order.add("first"),
                (com.google.firebase.inject.Deferred.DeferredHandler<Object>) p -> order.add("second")).handle(null);
        assertEquals(List.of("first", "second"), order);
        new d(time, "decoder").invoke(listener);
        assertHeard("a", time, "decoder");
        com.applovin.exoplayer2.c.e counters = new com.applovin.exoplayer2.c.e();
        new u(time, counters).invoke(listener);
        assertHeard("a", time, counters);
        com.applovin.impl.mediation.debugger.ui.f.a_2 screen = new com.applovin.impl.mediation.debugger.ui.f.a_2();
        n_2 sdk = new n_2();
        a_2 item = new a_2();
        com.applovin.impl.mediation.debugger.ui.d.c_2 cell = new com.applovin.impl.mediation.debugger.ui.d.c_2();
        // d and u over the debugger and login objects add the call's arguments after their two
        // captures.
        new d(screen, sdk).onClick(item, cell);
        assertReached("impl.mediation.debugger.ui.f.a_2.a", screen, sdk, item, cell);
        com.facebook.login.GetTokenLoginMethodHandler handler = new com.facebook.login.GetTokenLoginMethodHandler();
        LoginClient.Request request = new LoginClient.Request();
        android.os.Bundle bundle = new android.os.Bundle();
        new u(handler, request).completed(bundle);
        assertReached("login.GetTokenLoginMethodHandler.a", handler, request, bundle);

        // The Tracker roles need a started service, with app id "10", for the host and app id that
        // flush uses.
        games.my.mrgs.MRGService.start(context, "10", "secret");
        games.my.mrgs.tracker.Tracker tracker = games.my.mrgs.tracker.Tracker.getInstance();
        java.lang.reflect.Field field = games.my.mrgs.tracker.Tracker.class.getDeclaredField("events");
        field.setAccessible(true);
        // The private events list is read live, so it reflects every add and clear that follows.
        List<?> kept = (List<?>) field.get(tracker);
        games.my.mrgs.tracker.MRGSTrackerEvent event = new games.my.mrgs.tracker.MRGSTrackerEvent("kept", new org.json.JSONObject());
        // i0_2 with kind 9 is the task Tracker.d posts to the background; run directly, it adds
        // the event at once.
        new com.applovin.exoplayer2.b.i0_2(9, tracker, event).run();
        assertTrue(kept.contains(event));
        // u's Tracker role goes through Tracker.d, which adds the event on the background thread,
        // so the loop polls every 10 ms for up to 500 rounds (5 s) until a second event appears.
        new u(tracker, "level").accept(new org.json.JSONObject());
        for (int i = 0; i < 500 && kept.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("level", ((games.my.mrgs.tracker.MRGSTrackerEvent) kept.get(1)).name);
        // d's Tracker role goes through Tracker.h, which adds the event and then flushes; flush
        // clears the list, so both kept events are gone.
        new d(tracker, "mrgs_now").accept(new org.json.JSONObject());
        assertTrue(kept.isEmpty());
    }

    /**
     * e0_2 of package b takes a role number and three captures, and run passes the captures to
     * that role's target in order.
     */
    @Test
    public void theDispatchRunnableOfPackageBReachesEachTarget() {
        com.applovin.impl.adview.l_2 adView = new com.applovin.impl.adview.l_2();
        List<Object> urls = new ArrayList<>();
        androidx.browser.customtabs.CustomTabsSession session = new androidx.browser.customtabs.CustomTabsSession();
        // Roles 1 to 5 each reach a different target with their three captures as given.
        new com.applovin.exoplayer2.b.e0_2(1, adView, urls, session).run();
        assertReached("impl.adview.l_2.d", adView, urls, session);

        com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest request = new com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest();
        com.ironsource.adapters.pangle.PangleRewardedVideoAdListener adListener = new com.ironsource.adapters.pangle.PangleRewardedVideoAdListener();
        new com.applovin.exoplayer2.b.e0_2(2, "slot", request, adListener).run();
        assertReached("adapters.pangle.PangleAdapter.e", "slot", request, adListener);

        com.ironsource.eq eq = new com.ironsource.eq();
        com.ironsource.dq dq = new com.ironsource.dq();
        new com.applovin.exoplayer2.b.e0_2(3, context, eq, dq).run();
        assertReached("lq.g", context, eq, dq);

        com.ironsource.q5 q5 = new com.ironsource.q5();
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 2);
        new com.applovin.exoplayer2.b.e0_2(4, q5, view, params).run();
        assertReached("q5.L", q5, view, params);

        com.vungle.ads.internal.downloader.DownloadRequest download = new com.vungle.ads.internal.downloader.DownloadRequest();
        com.vungle.ads.internal.load.BaseAdLoader loader = new com.vungle.ads.internal.load.BaseAdLoader();
        com.vungle.ads.internal.downloader.AssetDownloadListener.DownloadError downloadError =
                new com.vungle.ads.internal.downloader.AssetDownloadListener.DownloadError();
        new com.applovin.exoplayer2.b.e0_2(5, download, loader, downloadError).run();
        assertReached("BaseAdLoader$assetDownloadListener$1.a", download, loader, downloadError);
    }
}
