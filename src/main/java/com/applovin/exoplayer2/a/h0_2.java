/*
 * Holds three untyped values that serve one of two uses. invoke passes them as snapshot, format
 * and h, with the received b, to a_2.G. onActivityCreated passes them, with the new Activity, to
 * c_2.c.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.c.h;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

public final class h0_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public h0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.G((b.a_2) this.a, (com.applovin.exoplayer2.v_2) this.b, (h) this.c, (b) obj);
    }

    @Override // com.applovin.impl.sdk.utils.b.a_2
    public final void onActivityCreated(Activity activity) {
        // The Activity is cast to MaxDebuggerAdUnitDetailActivity, so any other Activity reaching
        // this callback throws ClassCastException.
        com.applovin.impl.mediation.debugger.ui.a.c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.a,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) this.b, (n_2) this.c,
                (MaxDebuggerAdUnitDetailActivity) activity);
    }
}
