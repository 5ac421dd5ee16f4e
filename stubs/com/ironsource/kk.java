// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class kk {
    public static void c(com.unity3d.mediation.LevelPlayInitListener listener, zp value) {
        StandIn.log("kk.c", listener, value);
    }

    public static void b(com.unity3d.mediation.LevelPlayInitListener listener, yj value) {
        StandIn.log("kk.b", listener, value);
    }
}
