/*
 * Holds two untyped values for three callbacks. completed passes them as handler and
 * LoginClient.Request, with the Bundle, to GetTokenLoginMethodHandler.a. accept passes them as
 * Tracker and String, with the JSONObject, to Tracker.d. invoke passes them as snapshot and e,
 * with the received b, to a_2.S.
 */
package com.applovin.exoplayer2.a;

import android.os.Bundle;

import com.applovin.exoplayer2.c.e;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;

import games.my.mrgs.tracker.Tracker;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONObject;

public final class u implements com.applovin.exoplayer2.l.p_2.a_2, PlatformServiceClient.CompletedListener, Consumer {
    public final Object a;
    public final Object b;

    public u(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.facebook.internal.PlatformServiceClient.CompletedListener
    public final void completed(Bundle bundle) {
        GetTokenLoginMethodHandler.a((GetTokenLoginMethodHandler) this.a, (LoginClient.Request) this.b, bundle);
    }

    @Override // games.my.mrgs.utils.optional.Consumer
    public final void accept(Object obj) {
        Tracker.d((Tracker) this.a, (String) this.b, (JSONObject) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.S((b.a_2) this.a, (e) this.b, (b) obj);
    }
}
