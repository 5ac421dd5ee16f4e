/*
 * Holds a snapshot, two an.e values and an int; invoke casts the received object to b and hands
 * all four stored values and the b to a_2.f0.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;

public final class c0_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int b;
    public final an.e c;
    public final an.e d;

    public final b.a_2 a;

    public c0_2(b.a_2 eventTime, an.e first, an.e second, int value) {
        this.a = eventTime;
        this.b = value;
        this.c = first;
        this.d = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // Passes the int before the two an.e values, which differs from the constructor's
        // parameter order.
        a_2.f0(this.a, this.b, this.c, this.d, (b) obj);
    }
}
