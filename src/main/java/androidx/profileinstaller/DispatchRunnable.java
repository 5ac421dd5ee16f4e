/*
 * Defers one of many unrelated calls behind a single Runnable that stores a target object and an
 * integer kind. When run executes, it switches on kind, casts target to the type that case
 * expects, makes exactly one call and returns. Kinds 0 through 19 each select their own call, and
 * any other value, negative ones included, runs the default call. Passing a target whose type does
 * not match its kind's cast fails with a ClassCastException only when run executes, not at
 * construction.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.applovin.exoplayer2.m.a.i;
import com.applovin.impl.adview.activity.b.g_2;
import com.applovin.impl.sdk.a.b;
import com.applovin.impl.sdk.utils.t;
import com.appsflyer.AFLogger;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.firebase.installations.FirebaseInstallations;
import com.ironsource.ak;
import com.ironsource.ek;
import com.ironsource.hj;
import com.ironsource.kq$b;
import com.ironsource.o3;
import com.ironsource.pc;
import com.ironsource.vo;
import com.ironsource.zp;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import games.my.mrgs.internal.DeviceImpl;
import games.my.mrgs.internal.diagnostics.CoreDiagnostic;

import kotlin.jvm.functions.Function1;

/** Shared runnable that dispatches to one of several targets selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * Receiver or argument for the chosen call; its runtime type must match the cast in the case
     * that kind selects.
     */
    public final Object target;

    /**
     * Arguments arrive as target then kind, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so no case falls through to the next.
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.c((Context) this.target);
                return;
            case 1:
                i.a((i) this.target);
                return;
            case 2:
                com.applovin.impl.adview.activity.b.e.n((com.applovin.impl.adview.activity.b.e) this.target);
                return;
            case 3:
                g_2.n((g_2) this.target);
                return;
            case 4:
                com.applovin.impl.mediation.g_2.k((com.applovin.impl.mediation.g_2) this.target);
                return;
            case 5:
                b.b((b) this.target);
                return;
            case 6:
                t.f((t.a_2) this.target);
                return;
            case 7:
                // Kind 7 expects a function object as the target rather than an instance of the
                // called class.
                AFLogger.b((Function1) this.target);
                return;
            case 8:
                CancellationTokenSource.a((CancellationTokenSource) this.target);
                return;
            case 9:
                FetchedAppGateKeepersManager.a((FetchedAppGateKeepersManager.Callback) this.target);
                return;
            case 10:
                FirebaseInstallations.b((FirebaseInstallations) this.target);
                return;
            case 11:
                ak.x((ak) this.target);
                return;
            case 12:
                ek.k((ek) this.target);
                return;
            case 13:
                // Kinds 13 and 14 cast target to a type other than the class whose static method
                // is called, so the target must be of that argument type.
                kq$b.c((zp) this.target);
                return;
            case 14:
                o3.f((hj) this.target);
                return;
            case 15:
                pc.I((pc) this.target);
                return;
            case 16:
                vo.j((vo) this.target);
                return;
            case 17:
                BaseFullscreenAd$play$1.g((BaseFullscreenAd) this.target);
                return;
            case 18:
                MRAIDPresenter.e((MRAIDPresenter) this.target);
                return;
            case 19:
                ((DeviceImpl) this.target).getHwMemoryUse();
                return;
            default:
                // Reached for every kind outside 0 to 19, so an unexpected kind still needs a
                // target of this type.
                CoreDiagnostic.a((CoreDiagnostic) this.target);
                return;
        }
    }
}
