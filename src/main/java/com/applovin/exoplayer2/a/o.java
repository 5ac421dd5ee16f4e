/*
 * Holds an int selector and two untyped values. execute ignores the selector and passes the values
 * to Uploader.g as an Uploader and an Iterable, returning its result. invoke uses the selector to
 * choose which a_2 method receives them.
 */
package com.applovin.exoplayer2.a;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class o implements com.applovin.exoplayer2.l.p_2.a_2, SynchronizationGuard.CriticalSection {
    public final int a;
    public final Object b;
    public final Object c;

    public o(int index, Object obj, Object obj2) {
        this.a = index;
        this.b = obj;
        this.c = obj2;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.g((Uploader) this.b, (Iterable) this.c);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // A selector of 0 sends metadata to a_2.d0; any other value, negatives included, falls to
        // default and sends a video size to a_2.w, so c must hold the type matching the selector.
        switch (this.a) {
            case 0:
                a_2.d0((b.a_2) this.b, (com.applovin.exoplayer2.g.a_2) this.c, (b) obj);
                return;
            default:
                a_2.w((b.a_2) this.b, (com.applovin.exoplayer2.m.o) this.c, (b) obj);
                return;
        }
    }
}
