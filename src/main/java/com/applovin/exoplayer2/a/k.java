/*
 * Holds two untyped values for two uses. execute treats them as an Uploader and a TransportContext
 * for Uploader.b and returns its result. invoke treats them as a snapshot and an ac and forwards
 * them with the received b to a_2.W.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class k implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection {
    public final Object a;
    public final Object b;

    public k(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.b((Uploader) this.a, (TransportContext) this.b);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.W((b.a_2) this.a, (ac) this.b, (b) obj);
    }
}
