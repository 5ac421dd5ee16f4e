// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.d;

import standin.StandIn;

public class a_2 {
    public static void c(a_2 target, com.applovin.impl.mediation.b.f value) {
        StandIn.log("impl.mediation.d.a_2.c", target, value);
    }
}
