// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class lq {
    public static void g(android.content.Context context, eq first, dq second) {
        StandIn.log("lq.g", context, first, second);
    }
}
