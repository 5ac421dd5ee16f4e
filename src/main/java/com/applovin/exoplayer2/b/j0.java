/*
 * Delivers one of sixteen deferred calls, chosen by the stored index when run() executes, each
 * taking the two stored arguments cast to its parameter types. Indexes 0 to 14 have explicit
 * targets, and any other index goes to the default, which gives OpenUDID.a a Consumer from b and a
 * String from c. g_2.a_2.f(state) posts it with index 0. The static f bridge then calls the
 * dispatcher's g(state), which runs he() on the state and passes it to the listener's d.
 */
package com.applovin.exoplayer2.b;

import android.content.Context;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.appsflyer.internal.AFj1sSDK;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.ironsource.ak;
import com.ironsource.kk;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.oh;
import com.ironsource.ws;
import com.ironsource.xj;
import com.ironsource.yj;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.vungle.ads.internal.network.TpatSender;

import games.my.mrgs.internal.identifier.OpenUDID;
import games.my.mrgs.utils.optional.Consumer;

public final class j0 implements Runnable {
    /**
     * The index and arguments are final, so one instance may be posted more than once, and each
     * run repeats the same call.
     */
    public final int a;
    public final Object b;
    public final Object c;

    // The index selects which target run() dispatches to.
    public j0(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // g_2.a_2.f already passed this state through he() on the posting thread; the
                // bridge repeats that call here before the listener sees it.
                g_2.a_2.f((g_2.a_2) this.b, (com.applovin.exoplayer2.c.e) this.c);
                return;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2) this.b, (com.applovin.exoplayer2.d.g_2) this.c);
                return;
            case 2:
                MaxAdViewImpl.b((MaxAdViewImpl) this.b, (com.applovin.impl.mediation.b.b) this.c);
                return;
            case 3:
                // Cases 3 and 4 take a Runnable in c that is handed to the target rather than run
                // by this task.
                com.applovin.impl.sdk.utils.f.a((com.applovin.impl.sdk.utils.f) this.b, (Runnable) this.c);
                return;
            case 4:
                AFj1sSDK.c((AFj1sSDK) this.b, (Runnable) this.c);
                return;
            case 5:
                FacebookSdk.f((Context) this.b, (String) this.c);
                return;
            case 6:
                AppEventQueue.f((AccessTokenAppIdPair) this.b, (SessionEventsState) this.c);
                return;
            case 7:
                ak.i((ak) this.b, (LevelPlayAdInfo) this.c);
                return;
            case 8:
                kk.b((LevelPlayInitListener) this.b, (yj) this.c);
                return;
            case 9:
                oh.b((oh) this.b, (IronSourceError) this.c);
                return;
            case 10:
                com.ironsource.sdk.controller.v_2.r_2.a((com.ironsource.sdk.controller.v_2.r_2) this.b, (String) this.c);
                return;
            case 11:
                ws.c((ws) this.b, (String) this.c);
                return;
            case 12:
                xj.s((xj) this.b, (String) this.c);
                return;
            case 13:
                BiddingBaseManager.c((BiddingBaseManager) this.b, (BiddingSignals) this.c);
                return;
            case 14:
                TpatSender.c((TpatSender) this.b, (String) this.c);
                return;
            // Reached for 15, for -1 or for any other index outside 0 to 14.
            default:
                OpenUDID.a((Consumer) this.b, (String) this.c);
                return;
        }
    }
}
