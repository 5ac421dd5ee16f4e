/*
 * Holds three untyped values for two uses. invoke passes them as snapshot, j and m_2, with the
 * received b, to a_2.K. onClick passes them as ui.a.d, List and n_2, with the clicked item and
 * cell, to ui.a.d.a.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.impl.sdk.n_2;

import java.util.List;

public final class m0_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.mediation.debugger.ui.d.d.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public m0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.K((b.a_2) this.a, (j) this.b, (m_2) this.c, (b) obj);
    }

    @Override // com.applovin.impl.mediation.debugger.ui.d.d.a_2
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item,
            com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        // b is cast to a raw List, so its element type is not checked at this point.
        com.applovin.impl.mediation.debugger.ui.a.d.a((com.applovin.impl.mediation.debugger.ui.a.d) this.a,
                (List) this.b, (n_2) this.c, item, cell);
    }
}
