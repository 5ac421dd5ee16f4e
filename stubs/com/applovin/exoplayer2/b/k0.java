// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.b;

public final class k0 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public k0(int caseIndex, Object first, Object second) {
        this.a = caseIndex;
        this.b = first;
        this.c = second;
    }

    @Override
    public void run() {
        if (a == 0) {
            g_2.a_2.i((g_2.a_2) b, (com.applovin.exoplayer2.c.e) c);
        }
    }
}
