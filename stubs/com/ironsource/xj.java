// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class xj {
    public static void s(xj target, String value) {
        StandIn.log("xj.s", target, value);
    }
}
