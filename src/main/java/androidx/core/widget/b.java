package androidx.core.widget;

import games.my.mrgs.analytics.internal.AnalyticsImpl;
import games.my.mrgs.analytics.internal.AppsFlyerTracker;

/**
 * One-argument dispatch task: the index decides how a is cast. Only the case that MRGS posts is
 * here; any other index does nothing.
 */
public final class b implements Runnable {
    public final Object a;
    public final int b;

    public b(Object first, int caseIndex) {
        this.a = first;
        this.b = caseIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            // Posted by AppsFlyerTracker.initialize on the main thread, delayed by the params'
            // waitForTCF seconds: the TCF timer firing.
            case 14:
                AnalyticsImpl.onTcfTimerFired((AppsFlyerTracker) this.a);
                return;
            default:
                return;
        }
    }
}
