/*
 * Defers one of six fixed calls until run() executes. The constructor stores a case index and
 * three untyped arguments, and run() picks the target by that index and casts each argument to the
 * parameter type the target expects. g_2.a_2.c(v_2, h) builds it with index 0 and posts it to its
 * Handler, so the format and its details reach the listener on that handler's thread.
 */
package com.applovin.exoplayer2.b;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.browser.customtabs.CustomTabsSession;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleRewardedVideoAdListener;
import com.ironsource.dq;
import com.ironsource.eq;
import com.ironsource.lq;
import com.ironsource.q5;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.util.List;

public final class e0_2 implements Runnable {
    public final int a;
    /**
     * The arguments stay typed as Object until run(). A mismatch with the chosen index shows up
     * only then, as a ClassCastException on whatever thread runs the task.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    // The index selects which target run() dispatches to.
    public e0_2(int caseIndex, Object first, Object second, Object third) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Indexes 0 to 4 each have their own target. Any other value, such as 5, 9 or -1, falls
        // through to default, so those tasks need a DownloadRequest, a BaseAdLoader and a
        // DownloadError in b, c and d.
        switch (this.a) {
            case 0:
                // The details object may be null, because g_2.a_2.c accepts a @Nullable value and
                // a null passes the cast unchanged.
                g_2.a_2.h((g_2.a_2) this.b, (com.applovin.exoplayer2.v_2) this.c, (com.applovin.exoplayer2.c.h) this.d);
                return;
            case 1:
                com.applovin.impl.adview.l_2.d((com.applovin.impl.adview.l_2) this.b, (List) this.c, (CustomTabsSession) this.d);
                return;
            case 2:
                PangleAdapter.e((String) this.b, (PAGRewardedRequest) this.c, (PangleRewardedVideoAdListener) this.d);
                return;
            case 3:
                lq.g((Context) this.b, (eq) this.c, (dq) this.d);
                return;
            case 4:
                q5.L((q5) this.b, (View) this.c, (FrameLayout.LayoutParams) this.d);
                return;
            default:
                BaseAdLoader$assetDownloadListener$1.a((DownloadRequest) this.b, (BaseAdLoader) this.c, (AssetDownloadListener.DownloadError) this.d);
                return;
        }
    }
}
