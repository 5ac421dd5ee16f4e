/*
 * Holds three untyped values for two uses. apply passes them as store, EventInternal and
 * TransportContext, with the given SQLiteDatabase, to SQLiteEventStore.t and returns its result.
 * invoke passes them as snapshot, j and m_2, with the received b, to a_2.M.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class t0_2 implements com.applovin.exoplayer2.l.p_2.a_2, SQLiteEventStore.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public t0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2
    public final Object apply(Object obj) {
        // The database is supplied by whoever calls apply and is passed last.
        return SQLiteEventStore.t((SQLiteEventStore) this.a, (EventInternal) this.b, (TransportContext) this.c, (SQLiteDatabase) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.M((b.a_2) this.a, (j) this.b, (m_2) this.c, (b) obj);
    }
}
