// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class pc {
    public static void I(pc target) {
        StandIn.log("pc.I", target);
    }
}
