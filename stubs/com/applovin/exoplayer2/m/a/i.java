// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.m.a;

import standin.StandIn;

public class i {
    public static void a(i target) {
        StandIn.log("m.a.i.a", target);
    }
}
