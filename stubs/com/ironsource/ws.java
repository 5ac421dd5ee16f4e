// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class ws {
    public static void c(ws target, String value) {
        StandIn.log("ws.c", target, value);
    }
}
