/*
 * Holds two untyped values and a long for two uses. apply passes them, with the given
 * SQLiteDatabase, to SQLiteEventStore.j as a String, a LogEventDropped.Reason and a long. invoke
 * passes them to a_2.A together with the received b.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class l_2 implements com.applovin.exoplayer2.l.p_2.a_2, SQLiteEventStore.a_2 {
    public final Object b;
    public final Object c;
    public final long a;

    public l_2(Object obj, Object obj2, long value) {
        this.b = obj;
        this.c = obj2;
        this.a = value;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2
    public final Object apply(Object obj) {
        return SQLiteEventStore.j((String) this.b, (LogEventDropped.Reason) this.c, this.a, (SQLiteDatabase) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // c is forwarded as a plain Object here, so only the snapshot in b and the listener are
        // cast.
        a_2.A((b.a_2) this.b, this.c, this.a, (b) obj);
    }
}
