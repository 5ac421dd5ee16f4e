/*
 * Holds a case index and two untyped arguments and, when run, invokes one of sixteen targets
 * selected by that index, casting both arguments to that target's parameter types. Indexes 0
 * through 14 each have their own call. Every other value reaches the default branch, which calls
 * onSuccess on b with c as the result. g_2.a_2.d(Exception) builds it with index 0 and posts it to
 * its Handler, so that error reaches the listener on the handler's thread.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.applovin.impl.sdk.aa;
import com.applovin.mediation.adapters.NimbusMediationAdapter;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.facebook.appevents.UserDataStore;
import com.ironsource.dq;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.js;
import com.ironsource.lq$a;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.q5;
import com.ironsource.ut;
import com.ironsource.xp;

import games.my.mrgs.coppa.internal.OnResponseCallback;
import games.my.mrgs.coppa.internal.data.MRGSCheckEmailResult;

import java.util.concurrent.CountDownLatch;

public final class g0 implements Runnable {
    /**
     * These fields are final and read only by run(), so a task built once can be posted or run
     * repeatedly and makes the same call each time.
     */
    public final int a;
    public final Object b;
    public final Object c;

    // The index selects which target run() dispatches to.
    public g0(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Goes through the static bridge g_2.a_2.d, which calls the dispatcher's private
                // g(Exception) and ends in the listener's b(Exception), not its c(Exception).
                g_2.a_2.d((g_2.a_2) this.b, (Exception) this.c);
                return;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.e((com.applovin.exoplayer2.d.g_2.a_2) this.b, (com.applovin.exoplayer2.d.g_2) this.c);
                return;
            case 2:
                com.applovin.impl.adview.activity.b.a_2.a((com.applovin.impl.adview.activity.b.a_2) this.b, (String) this.c);
                return;
            case 3:
                com.applovin.impl.adview.l_2.b((com.applovin.impl.adview.l_2) this.b, (ComponentName) this.c);
                return;
            case 4:
                com.applovin.impl.mediation.d.a_2.c((com.applovin.impl.mediation.d.a_2) this.b, (com.applovin.impl.mediation.b.f) this.c);
                return;
            case 5:
                com.applovin.impl.mediation.g_2.n((com.applovin.impl.mediation.g_2) this.b, (Activity) this.c);
                return;
            case 6:
                aa.c((aa) this.b, (String) this.c);
                return;
            case 7:
                com.applovin.impl.sdk.j.j((com.applovin.impl.sdk.j) this.b, (View) this.c);
                return;
            case 8:
                com.applovin.impl.sdk.utils.l_2.t((AppLovinAdDisplayListener) this.b, (String) this.c);
                return;
            case 9:
                NimbusMediationAdapter.NimbusAdapterAdViewListener.a((NimbusMediationAdapter.NimbusAdapterAdViewListener) this.b, (AppLovinAd) this.c);
                return;
            case 10:
                UserDataStore.a((String) this.b, (String) this.c);
                return;
            case 11:
                IronSourceThreadManager.b((Runnable) this.b, (CountDownLatch) this.c);
                return;
            case 12:
                js.c((js) this.b, (TestSuiteActivity) this.c);
                return;
            case 13:
                // The arguments are passed in reverse order: the target receives c first as a dq
                // and b second as an xp. A caller must therefore store the xp in b and the dq in
                // c.
                lq$a.a((dq) this.c, (xp) this.b);
                return;
            case 14:
                q5.J((q5) this.b, (ut) this.c);
                return;
            // Any index outside 0 to 14, for example 15 or -1, lands here, so b must be an
            // OnResponseCallback and c an MRGSCheckEmailResult.
            default:
                ((OnResponseCallback) this.b).onSuccess((MRGSCheckEmailResult) this.c);
                return;
        }
    }
}
