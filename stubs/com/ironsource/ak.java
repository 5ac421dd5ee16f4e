// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class ak {
    public static void i(ak target, com.unity3d.mediation.LevelPlayAdInfo info) {
        StandIn.log("ak.i", target, info);
    }

    public static void x(ak target) {
        StandIn.log("ak.x", target);
    }
}
