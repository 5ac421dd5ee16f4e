// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class lq$a {
    public static void a(dq first, xp second) {
        StandIn.log("lq$a.a", first, second);
    }
}
