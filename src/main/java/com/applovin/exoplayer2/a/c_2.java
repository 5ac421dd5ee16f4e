/*
 * Holds two untyped values for two uses. execute passes them to Uploader.d as an Uploader and a
 * TransportContext and returns its result. invoke passes them to a_2.L as a snapshot and an
 * Exception, together with the received b. The casts happen on each call, so a use that does not
 * match the stored objects throws ClassCastException.
 */
package com.applovin.exoplayer2.a;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class c_2 implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection {
    public final Object b;
    public final Object a;

    public c_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.d((Uploader) this.a, (TransportContext) this.b);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.L((b.a_2) this.a, (Exception) this.b, (b) obj);
    }
}
