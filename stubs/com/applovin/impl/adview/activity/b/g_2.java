// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.adview.activity.b;

import standin.StandIn;

public class g_2 {
    public static void n(g_2 target) {
        StandIn.log("impl.adview.activity.b.g_2.n", target);
    }
}
