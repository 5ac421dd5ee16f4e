/*
 * Holds two untyped values and adapts them to five callback interfaces, each of which casts the
 * pair to the types it needs and forwards them to one target. What the pair means depends on which
 * callback the instance serves. A callback whose casts do not fit what the constructor received
 * throws ClassCastException when it is called.
 */
package com.applovin.exoplayer2.a;

import com.applovin.impl.sdk.n_2;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.internal.MRGSUsersImpl;
import games.my.mrgs.tracker.Tracker;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONObject;

public final class d implements com.applovin.exoplayer2.l.p_2.a_2, Deferred.DeferredHandler,
        com.applovin.impl.mediation.debugger.ui.d.d.a_2, MRGSDevice.CallbackOpenUDID, Consumer {
    public final Object a;
    public final Object b;

    public d(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        // Runs both handlers on the same provider, a first and then b; if the first throws, the
        // second is never reached.
        Deferred.DeferredHandler first = (Deferred.DeferredHandler) this.a;
        Deferred.DeferredHandler second = (Deferred.DeferredHandler) this.b;
        first.handle(provider);
        second.handle(provider);
    }

    @Override // games.my.mrgs.utils.optional.Consumer
    public void accept(Object obj) {
        Tracker.h((Tracker) this.a, (String) this.b, (JSONObject) obj);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public void invoke(Object obj) {
        a_2.c((b.a_2) this.a, (String) this.b, (b) obj);
    }

    @Override // com.applovin.impl.mediation.debugger.ui.d.d.a_2
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item,
            com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a((com.applovin.impl.mediation.debugger.ui.f.a_2) this.a,
                (n_2) this.b, item, cell);
    }

    @Override // games.my.mrgs.MRGSDevice.CallbackOpenUDID
    public void result(String openUdid) {
        // The received openUdid goes last, after the stored MRGSUsersImpl and String.
        MRGSUsersImpl.a((MRGSUsersImpl) this.a, (String) this.b, openUdid);
    }
}
