/*
 * Wraps a single value and adapts it to eleven interfaces. Each method casts that same field to
 * the type its target needs and passes its own arguments along after it. The methods that can be
 * used depend on the stored object: one whose cast does not match throws ClassCastException. Most
 * methods forward to a static helper of the target class, while onPostMessage, execute,
 * timeUsToTargetTime and releaseOutputBuffer call instance methods on the stored object instead.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.applovin.exoplayer2.i.d_2;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.tl;
import com.ironsource.x;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;
import com.vungle.ads.BannerView;
import com.vungle.ads.internal.ImpressionTracker;
import com.vungle.ads.internal.platform.AndroidPlatform;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.coppa.internal.CoppaIml;
import games.my.mrgs.gdpr.internal.ComplianceInfo;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.optional.Consumer;

public final class q0_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection, ImpressionTracker.ImpressionListener, MRGSDevice.CallbackOpenUDID, com.applovin.exoplayer2.e.a_2.d, com.applovin.exoplayer2.c.i.a_2, WebViewCompat.WebMessageListener, OnSuccessListener, Consumer, SQLiteEventStore.a_2, com.ironsource.a0_2 {
    public final Object a;

    public q0_2(Object obj) {
        this.a = obj;
    }

    @Override // com.ironsource.a0_2
    public x a(com.ironsource.y input) {
        // Returns whatever tl.k produces for the input, with the stored object serving as the tl.
        return tl.k((tl) this.a, input);
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2
    public final Object apply(Object obj) {
        // Receives the query Cursor and returns whatever SQLiteEventStore.k builds from it
        // together with the stored store.
        return SQLiteEventStore.k((SQLiteEventStore) this.a, (Cursor) obj);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Receives the AppSetIdInfo the task produced; the cast fails if the task yields any other
        // type.
        AndroidPlatform.b((AndroidPlatform) this.a, (AppSetIdInfo) obj);
    }

    /**
     * Forwards all five arguments unchanged to the stored bridge, so isMainFrame and the reply
     * proxy reach onHandleCallback exactly as the WebView supplied them.
     */
    @Override // androidx.webkit.WebViewCompat.WebMessageListener
    public final void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean isMainFrame, JavaScriptReplyProxy javaScriptReplyProxy) {
        ((WebViewBridgeInterface) this.a).onHandleCallback(webView, webMessageCompat, uri, isMainFrame, javaScriptReplyProxy);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs as the critical section, so loadClientMetrics is called inside whatever guard
        // invokes execute, and its result is returned to that guard.
        return ((ClientHealthMetricsStore) this.a).loadClientMetrics();
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // The received object is cast to b and passed after the stored snapshot.
        a_2.J((b.a_2) this.a, (b) obj);
    }

    @Override // com.vungle.ads.internal.ImpressionTracker.ImpressionListener
    public final void onImpression(View view) {
        BannerView.a((BannerView) this.a, view);
    }

    @Override // games.my.mrgs.utils.optional.Consumer
    public final void accept(Object obj) {
        CoppaIml.b((Consumer) this.a, (ComplianceInfo) obj);
    }

    @Override // games.my.mrgs.MRGSDevice.CallbackOpenUDID
    public final void result(String openUdid) {
        MRGSTransferManager.e((MRGSMap) this.a, openUdid);
    }

    @Override // com.applovin.exoplayer2.e.a_2.d
    public final long timeUsToTargetTime(long timeUs) {
        // The long argument goes to an on the stored e.p_2, and that call's result is returned
        // unchanged.
        return ((com.applovin.exoplayer2.e.p_2) this.a).an(timeUs);
    }

    /**
     * The buffer is narrowed to i.k, so a c.i of any other subclass throws ClassCastException
     * before it reaches d_2.
     */
    @Override // com.applovin.exoplayer2.c.i.a_2
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i buffer) {
        ((d_2) this.a).releaseOutputBuffer((com.applovin.exoplayer2.i.k) buffer);
    }
}
