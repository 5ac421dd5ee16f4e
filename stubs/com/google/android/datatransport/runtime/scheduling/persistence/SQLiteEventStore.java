// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Map;

import standin.StandIn;

public class SQLiteEventStore {
    public interface a_2<T, U> {
        U apply(T input);
    }

    public static Object j(String name, LogEventDropped.Reason reason, long count, SQLiteDatabase db) {
        StandIn.log("SQLiteEventStore.j", name, reason, count, db);
        return null;
    }

    public static Object k(SQLiteEventStore store, Cursor cursor) {
        StandIn.log("SQLiteEventStore.k", store, cursor);
        return null;
    }

    public static Object t(SQLiteEventStore store, EventInternal event, TransportContext context, SQLiteDatabase db) {
        StandIn.log("SQLiteEventStore.t", store, event, context, db);
        return null;
    }

    public static Object u(Map map, Cursor cursor) {
        StandIn.log("SQLiteEventStore.u", map, cursor);
        return null;
    }

    public static Object d(SQLiteEventStore store, TransportContext context, SQLiteDatabase db) {
        StandIn.log("SQLiteEventStore.d", store, context, db);
        return null;
    }
}
