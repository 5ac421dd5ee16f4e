/*
 * Runs DispatchRunnable for each kind from 0 to 20 and checks that each reaches its own target:
 * kinds 0 to 18 through assertReached, and kinds 19 and 20 through the debug lines that DeviceImpl
 * and CoreDiagnostic log.
 */
package androidx.profileinstaller;

import static org.junit.Assert.assertTrue;
import static standin.Reached.assertReached;

import android.content.Context;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.DeviceImpl;
import games.my.mrgs.internal.MRGSApplicationImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.diagnostics.CoreDiagnostic;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void eachKindReachesItsTarget() {
        Context context = RuntimeEnvironment.getApplication();
        // Kind 7 takes a Function1, and an identity function is enough for it.
        Function1<Object, Object> log = value -> value;
        // Each row holds the kind, the captured object, and the name of the target that kind must
        // reach.
        Object[][] cases = {
                {0, context, "ProfileInstallerInitializer.c"},
                {1, new com.applovin.exoplayer2.m.a.i(), "m.a.i.a"},
                {2, new com.applovin.impl.adview.activity.b.e(), "impl.adview.activity.b.e.n"},
                {3, new com.applovin.impl.adview.activity.b.g_2(), "impl.adview.activity.b.g_2.n"},
                {4, new com.applovin.impl.mediation.g_2(), "impl.mediation.g_2.k"},
                {5, new com.applovin.impl.sdk.a.b(), "impl.sdk.a.b.b"},
                {6, new com.applovin.impl.sdk.utils.t.a_2(), "impl.sdk.utils.t.f"},
                {7, log, "AFLogger.b"},
                {8, new com.facebook.bolts.CancellationTokenSource(), "bolts.CancellationTokenSource.a"},
                {9, new com.facebook.internal.FetchedAppGateKeepersManager.Callback() { }, "internal.FetchedAppGateKeepersManager.a"},
                {10, new com.google.firebase.installations.FirebaseInstallations(), "FirebaseInstallations.b"},
                {11, new com.ironsource.ak(), "ak.x"},
                {12, new com.ironsource.ek(), "ek.k"},
                {13, new com.ironsource.zp(), "kq$b.c"},
                {14, new com.ironsource.hj(), "o3.f"},
                {15, new com.ironsource.pc(), "pc.I"},
                {16, new com.ironsource.vo(), "vo.j"},
                {17, new com.vungle.ads.BaseFullscreenAd(), "BaseFullscreenAd$play$1.g"},
                {18, new com.vungle.ads.internal.presenter.MRAIDPresenter(), "ads.internal.presenter.MRAIDPresenter.e"},
        };
        for (Object[] c : cases) {
            // run is called directly rather than through MRGSThreadUtil, so its effect is in place
            // before the assertion.
            new DispatchRunnable(c[1], (Integer) c[0]).run();
            // Checked after each run, so a failure stops at the first kind that goes to the wrong
            // target.
            assertReached((String) c[2], c[1]);
        }

        // Both logging kinds read the app context and the app id, which is set here to "5".
        MRGServiceImpl.setAppContext(context);
        ((MRGSApplicationImpl) MRGSApplication.getInstance()).setUp("5", "secret");
        new DispatchRunnable(DeviceImpl.INSTANCE, 19).run();
        new DispatchRunnable(new CoreDiagnostic(), 20).run();
        StringBuilder logs = new StringBuilder();
        // Robolectric's ShadowLog keeps what was written under MRGSLog.TAG; all messages are
        // joined so that a failing assertion prints them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MRGSLog.TAG)) {
            logs.append(item.msg).append('\n');
        }
        assertTrue(logs.toString(), logs.toString().contains("MRGSDevice memory use: "));
        // The appId in this line shows that CoreDiagnostic.a ran with the app set up above.
        assertTrue(logs.toString(), logs.toString().contains("MRGService diagnostic: appId=5, host="));
    }
}
