// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class kq$b {
    public static void c(zp value) {
        StandIn.log("kq$b.c", value);
    }
}
