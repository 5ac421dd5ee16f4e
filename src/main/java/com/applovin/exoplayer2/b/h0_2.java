/*
 * Runs one of nine targets chosen by a stored index, casting its two untyped arguments to the
 * types that target needs. g_2.a_2.e(Exception) posts it with index 0, so the error arrives at the
 * listener's c(Exception) on the handler's thread. Indexes 0 to 7 have their own calls, and every
 * other index reaches the default, which passes c to onFailure on b.
 */
package com.applovin.exoplayer2.b;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;

import com.applovin.impl.sdk.aa;
import com.appsflyer.internal.AFj1sSDK;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.vungle.ads.BannerAd;
import com.vungle.ads.VungleError;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.internal.OnResponseCallback;

import java.util.Map;

public final class h0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    // The index selects which target run() dispatches to.
    public h0_2(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                g_2.a_2.a((g_2.a_2) this.b, (Exception) this.c);
                return;
            case 1:
                com.applovin.impl.adview.activity.b.a_2.j((com.applovin.impl.adview.p_2) this.b, (Runnable) this.c);
                return;
            case 2:
                com.applovin.impl.mediation.g_2.w((com.applovin.impl.mediation.g_2) this.b, (Activity) this.c);
                return;
            case 3:
                aa.d((aa) this.b, (GetTopicsRequest) this.c);
                return;
            case 4:
                AFj1sSDK.b((AFj1sSDK) this.b, (Runnable) this.c);
                return;
            case 5:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.b, (FetchedAppSettings) this.c);
                return;
            case 6:
                // Only the entry's key is used: it must be an EventHandler, and c is delivered to
                // its handle method. The entry's value is ignored.
                Map.Entry entry = (Map.Entry) this.b;
                ((EventHandler) entry.getKey()).handle((Event) this.c);
                return;
            case 7:
                BannerAd.c((BannerAd) this.b, (VungleError) this.c);
                return;
            // For example, index 8 or 20 ends here.
            default:
                ((OnResponseCallback) this.b).onFailure((MRGSError) this.c);
                return;
        }
    }
}
