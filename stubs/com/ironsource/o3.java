// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class o3 {
    public static void f(hj value) {
        StandIn.log("o3.f", value);
    }
}
