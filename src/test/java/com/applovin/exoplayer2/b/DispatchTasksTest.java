/*
 * Checks four task classes in this package. Each is built from an integer code and two objects and
 * then run on the test thread. For each code the test either names the target passed to
 * assertReached with the same two objects, or reads the shared list the objects write to. Results
 * are asserted straight after run() with no looper idling, so every effect checked must happen
 * inside run(). There is one test method per task class, each covering that class's codes.
 */
package com.applovin.exoplayer2.b;

import static org.junit.Assert.assertEquals;
import static standin.Reached.assertReached;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.aa;
import com.applovin.impl.sdk.ad_2;
import com.appsflyer.internal.AFj1sSDK;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.internal.OnResponseCallback;
import games.my.mrgs.coppa.internal.data.MRGSCheckEmailResult;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DispatchTasksTest {
    /**
     * Robolectric's application context, needed to build the real View instances used as arguments
     * below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created directly with new rather than through an activity controller; the cases only pass it
     * along as an argument.
     */
    private final Activity activity = new Activity();
    /**
     * Records, in arrival order, whatever the tasks deliver through callback, consumers or
     * runnables. JUnit makes a new test instance for each method, so every test starts with it
     * empty.
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Turns both outcomes into entries in heard, so one list comparison checks success results,
     * errors and their order together.
     */
    private final OnResponseCallback<Object> callback = new OnResponseCallback<Object>() {
        @Override
        public void onSuccess(@NonNull Object result) {
            heard.add(result);
        }

        @Override
        public void onFailure(@NonNull MRGSError error) {
            heard.add(error);
        }
    };

    @Test
    public void g0ReachesEachTarget() throws Exception {
        com.applovin.exoplayer2.d.g_2.a_2 drm = new com.applovin.exoplayer2.d.g_2.a_2();
        com.applovin.exoplayer2.d.g_2 drmListener = new com.applovin.exoplayer2.d.g_2();
        // Code 1 is checked apart from the table. Its expected target lives under the class of the
        // first argument's enclosing type.
        new g0(1, drm, drmListener).run();
        assertReached("d.g_2.a_2.e", drm, drmListener);
        // Each row is {code, first argument, second argument, expected target}. Codes 1, 11, 13
        // and 15 are handled outside the table because they need other checks.
        Object[][] cases = {
                {2, new com.applovin.impl.adview.activity.b.a_2(), "url", "impl.adview.activity.b.a_2.a"},
                {3, new com.applovin.impl.adview.l_2(), new ComponentName("p", "c"), "impl.adview.l_2.b"},
                {4, new com.applovin.impl.mediation.d.a_2(), new com.applovin.impl.mediation.b.f(), "impl.mediation.d.a_2.c"},
                {5, new com.applovin.impl.mediation.g_2(), activity, "impl.mediation.g_2.n"},
                {6, new aa(), "topic", "impl.sdk.aa.c"},
                {7, new com.applovin.impl.sdk.j(), new View(context), "impl.sdk.j.j"},
                {8, new com.applovin.sdk.AppLovinAdDisplayListener() { }, "ad", "impl.sdk.utils.l_2.t"},
                {9, new com.applovin.mediation.adapters.NimbusMediationAdapter.NimbusAdapterAdViewListener(),
                        new com.applovin.sdk.AppLovinAd() { }, "mediation.adapters.NimbusMediationAdapter.NimbusAdapterAdViewListener.a"},
                {10, "key", "value", "appevents.UserDataStore.a"},
                {12, new com.ironsource.js(), new com.ironsource.mediationsdk.testSuite.TestSuiteActivity(), "js.c"},
                {14, new com.ironsource.q5(), new com.ironsource.ut(), "q5.J"},
        };
        for (Object[] c : cases) {
            // The cast unboxes the code. A row whose first cell is not an Integer fails here with
            // ClassCastException.
            new g0((Integer) c[0], c[1], c[2]).run();
            assertReached((String) c[3], c[1], c[2]);
        }
        com.ironsource.xp item = new com.ironsource.xp();
        com.ironsource.dq dq = new com.ironsource.dq();
        new g0(13, item, dq).run();
        // The expected argument order is swapped: dq is given first and the item passed first to
        // the task comes second.
        assertReached("lq$a.a", dq, item);
        CountDownLatch latch = new CountDownLatch(1);
        // The lambda writes "ran" to heard, so the final list check also proves that code 11 ran
        // the Runnable exactly once, besides counting the latch down to zero.
        new g0(11, (Runnable) () -> heard.add("ran"), latch).run();
        assertEquals(0, latch.getCount());

        // A JSON object with an empty tokens array is enough to build a result. Code 15 hands it
        // to the callback's onSuccess, which is how it lands in heard.
        MRGSCheckEmailResult result = new MRGSCheckEmailResult(new JSONObject("{\"tokens\":[]}"));
        new g0(15, callback, result).run();
        // Order matters here: "ran" from code 11 must come before the result from code 15.
        assertEquals(List.of("ran", result), heard);
    }

    @Test
    public void h0ReachesEachTarget() {
        // Rows use the same layout as the g0 table. Codes 1, 4, 6 and 8 are checked below because
        // their effects also show up in heard.
        Object[][] cases = {
                {2, new com.applovin.impl.mediation.g_2(), activity, "impl.mediation.g_2.w"},
                {3, new aa(), new android.adservices.topics.GetTopicsRequest.Builder().build(), "impl.sdk.aa.d"},
                {5, new com.facebook.internal.FetchedAppSettingsManager.FetchedAppSettingsCallback() { },
                        new com.facebook.internal.FetchedAppSettings(), "internal.FetchedAppSettingsManager.c"},
                {7, new com.vungle.ads.BannerAd(), new com.vungle.ads.VungleError(), "ads.BannerAd.c"},
        };
        for (Object[] c : cases) {
            new h0_2((Integer) c[0], c[1], c[2]).run();
            assertReached((String) c[3], c[1], c[2]);
        }
        com.applovin.impl.adview.p_2 view = new com.applovin.impl.adview.p_2();
        Runnable task = () -> heard.add("ran");
        new h0_2(1, view, task).run();
        // The expected target's class differs from the class of the argument passed to the task.
        assertReached("impl.adview.activity.b.a_2.j", view, task);
        AFj1sSDK appsFlyer = new AFj1sSDK();
        // Code 4 also receives the task that writes "ran", so its run adds a second entry to
        // heard.
        new h0_2(4, appsFlyer, task).run();
        assertReached("internal.AFj1sSDK.b", appsFlyer, task);
        com.google.firebase.events.Event<Object> event = new com.google.firebase.events.Event<>();
        // The pair's key is a handler bound to heard::add and its value is the string "executor".
        // The event itself must therefore reach heard.
        new h0_2(6, new java.util.AbstractMap.SimpleEntry<>((com.google.firebase.events.EventHandler<Object>) heard::add, "executor"), event).run();

        MRGSError error = new MRGSError(-1, "failed");
        new h0_2(8, callback, error).run();
        // Two "ran" entries prove codes 1 and 4 each ran the task once. They are followed by the
        // event from code 6 and then the error, which reached heard through onFailure.
        assertEquals(List.of("ran", "ran", event, error), heard);
    }

    @Test
    public void i0ReachesEachTarget() {
        // Only table cases here, because none of these codes is checked through heard.
        Object[][] cases = {
                {1, new com.applovin.impl.adview.b(), new com.applovin.sdk.AppLovinAd() { }, "impl.adview.b.n"},
                {2, new MaxAdViewImpl(), new com.applovin.impl.mediation.b.b(), "impl.mediation.ads.MaxAdViewImpl.k"},
                {3, new ad_2(), new WeakReference<>(activity), "impl.sdk.ad_2.b"},
                {4, new com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener() { },
                        new com.applovin.impl.sdk.nativeAd.AppLovinNativeAd(), "impl.sdk.utils.l_2.u"},
                {5, new View(context), new com.facebook.appevents.aam.MetadataViewObserver(), "appevents.aam.MetadataViewObserver.a"},
                {6, new com.ironsource.ik(), new com.ironsource.jk(), "ik.i"},
                {7, new com.unity3d.mediation.LevelPlayInitListener() { }, new com.ironsource.zp(), "kk.c"},
                {8, new BiddingBaseManager(), "signal", "services.ads.gmascar.managers.BiddingBaseManager.b"},
        };
        for (Object[] c : cases) {
            new i0_2((Integer) c[0], c[1], c[2]).run();
            assertReached((String) c[3], c[1], c[2]);
        }
    }

    @Test
    public void j0ReachesEachTarget() {
        com.unity3d.mediation.LevelPlayInitListener init = new com.unity3d.mediation.LevelPlayInitListener() { };
        Object[][] cases = {
                {1, new com.applovin.exoplayer2.d.g_2.a_2(), new com.applovin.exoplayer2.d.g_2(), "d.g_2.a_2.c"},
                {2, new MaxAdViewImpl(), new com.applovin.impl.mediation.b.b(), "impl.mediation.ads.MaxAdViewImpl.b"},
                {5, context, "app", "FacebookSdk.f"},
                {6, new com.facebook.appevents.AccessTokenAppIdPair(), new com.facebook.appevents.SessionEventsState(), "appevents.AppEventQueue.f"},
                {7, new com.ironsource.ak(), new com.unity3d.mediation.LevelPlayAdInfo(), "ak.i"},
                {8, init, new com.ironsource.yj(), "kk.b"},
                {9, new com.ironsource.oh(), new com.ironsource.mediationsdk.logger.IronSourceError(), "oh.b"},
                {10, new com.ironsource.sdk.controller.v_2.r_2(), "message", "sdk.controller.v_2.r_2.a"},
                {11, new com.ironsource.ws(), "value", "ws.c"},
                {12, new com.ironsource.xj(), "value", "xj.s"},
                {13, new BiddingBaseManager(), new com.unity3d.services.ads.gmascar.models.BiddingSignals(),
                        "services.ads.gmascar.managers.BiddingBaseManager.c"},
                {14, new com.vungle.ads.internal.network.TpatSender(), "https://example.com", "ads.internal.network.TpatSender.c"},
        };
        for (Object[] c : cases) {
            new j0((Integer) c[0], c[1], c[2]).run();
            assertReached((String) c[3], c[1], c[2]);
        }
        Runnable task = () -> heard.add("ran");
        com.applovin.impl.sdk.utils.f utils = new com.applovin.impl.sdk.utils.f();
        // Codes 3 and 4 receive the same task, so each run must add one "ran" to heard as well as
        // reach its target.
        new j0(3, utils, task).run();
        assertReached("impl.sdk.utils.f.a", utils, task);
        AFj1sSDK appsFlyer = new AFj1sSDK();
        new j0(4, appsFlyer, task).run();
        assertReached("internal.AFj1sSDK.c", appsFlyer, task);

        // Code 15 hands the string to the Consumer, so it is appended after both "ran" entries.
        new j0(15, (Consumer<String>) heard::add, "device-id").run();
        assertEquals(List.of("ran", "ran", "device-id"), heard);
    }
}
