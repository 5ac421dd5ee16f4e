/*
 * Picks one of ten targets from the stored index when run, with indexes 0 to 8 mapped explicitly
 * and every other value sent to the Tracker call in the default branch. g_2.a_2.t(String) posts it
 * with index 0, so the text reaches the listener's s(String) through the static bridge b and the
 * private u, on the handler's thread.
 */
package com.applovin.exoplayer2.b;

import android.view.View;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.ad_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.sdk.AppLovinAd;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.ironsource.ik;
import com.ironsource.jk;
import com.ironsource.kk;
import com.ironsource.zp;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

import games.my.mrgs.tracker.MRGSTrackerEvent;
import games.my.mrgs.tracker.Tracker;

import java.lang.ref.WeakReference;

/**
 * Two-argument dispatch task in the same form as h0_2. The index decides how b and c are cast,
 * so both must match the chosen case.
 */
public final class i0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    // The index selects which target run() dispatches to.
    public i0_2(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                g_2.a_2.b((g_2.a_2) this.b, (String) this.c);
                return;
            case 1:
                com.applovin.impl.adview.b.n((com.applovin.impl.adview.b) this.b, (AppLovinAd) this.c);
                return;
            case 2:
                MaxAdViewImpl.k((MaxAdViewImpl) this.b, (com.applovin.impl.mediation.b.b) this.c);
                return;
            case 3:
                // c is a WeakReference passed on as it is; this task never dereferences it.
                ad_2.b((ad_2) this.b, (WeakReference) this.c);
                return;
            case 4:
                com.applovin.impl.sdk.utils.l_2.u((AppLovinNativeAdEventListener) this.b, (AppLovinNativeAd) this.c);
                return;
            case 5:
                // b must hold the View and c the MetadataViewObserver, matching the target's
                // parameter order.
                MetadataViewObserver.a((View) this.b, (MetadataViewObserver) this.c);
                return;
            case 6:
                ik.i((ik) this.b, (jk) this.c);
                return;
            case 7:
                kk.c((LevelPlayInitListener) this.b, (zp) this.c);
                return;
            case 8:
                BiddingBaseManager.b((BiddingBaseManager) this.b, (String) this.c);
                return;
            // Any index from 9 upward, or below 0, ends here, so such a task needs a Tracker in b
            // and an MRGSTrackerEvent in c.
            default:
                Tracker.a((Tracker) this.b, (MRGSTrackerEvent) this.c);
                return;
        }
    }
}
