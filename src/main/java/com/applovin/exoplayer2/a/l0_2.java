/*
 * Wraps one value that serves one of two uses. As a NativeAd it receives the impressed View
 * through NativeAd.d. As a snapshot it is passed with the received b to a_2.q. The cast for the
 * callback in use must fit the stored object.
 */
package com.applovin.exoplayer2.a;

import android.view.View;

import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ImpressionTracker;

public final class l0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ImpressionTracker.ImpressionListener {
    public final Object a;

    public l0_2(Object obj) {
        this.a = obj;
    }

    @Override // com.vungle.ads.internal.ImpressionTracker.ImpressionListener
    public final void onImpression(View view) {
        NativeAd.d((NativeAd) this.a, view);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.q((b.a_2) this.a, (b) obj);
    }
}
