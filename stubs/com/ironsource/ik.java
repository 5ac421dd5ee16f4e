// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class ik {
    public static void i(ik target, jk value) {
        StandIn.log("ik.i", target, value);
    }
}
