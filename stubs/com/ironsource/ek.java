// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class ek {
    public static void k(ek target) {
        StandIn.log("ek.k", target);
    }
}
