/*
 * Wraps one value and adapts it to five callback interfaces, each of which casts it to a different
 * type. It becomes a Map for SQLiteEventStore.u, a Long for g_2.b, a snapshot for a_2.m, an
 * AFb1rSDK for the config update and a LoginFragment for the login result. Calling a callback
 * whose cast does not fit the stored object throws ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import com.applovin.impl.sdk.d.e;
import com.applovin.impl.sdk.d.g_2;
import com.appsflyer.internal.AFb1rSDK;
import com.appsflyer.internal.AFf1aSDK;
import com.appsflyer.internal.AFf1bSDK;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Map;

public final class n0_2 implements com.applovin.exoplayer2.l.p_2.a_2, e.a_2, AFf1bSDK, LoginClient.OnCompletedListener, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2 {
    public final Object a;

    public n0_2(Object obj) {
        this.a = obj;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.a_2
    public final Object apply(Object obj) {
        return SQLiteEventStore.u((Map) this.a, (Cursor) obj);
    }

    @Override // com.applovin.impl.sdk.d.e.a_2
    public final Object getUpdatedValue(Object obj) {
        // The stored Long comes first and the incoming value second; the incoming object must be a
        // Long or null, since the cast lets null through.
        return g_2.b((Long) this.a, (Long) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.m((b.a_2) this.a, (b) obj);
    }

    @Override // com.appsflyer.internal.AFf1bSDK
    public final void onRemoteConfigUpdateFinished(AFf1aSDK config) {
        AFb1rSDK.e((AFb1rSDK) this.a, config);
    }

    @Override // com.facebook.login.LoginClient.OnCompletedListener
    public final void onCompleted(LoginClient.Result result) {
        LoginFragment.a((LoginFragment) this.a, result);
    }
}
