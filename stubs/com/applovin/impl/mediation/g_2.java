// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation;

import standin.StandIn;

public class g_2 {
    public static void n(g_2 target, android.app.Activity activity) {
        StandIn.log("impl.mediation.g_2.n", target, activity);
    }

    public static void w(g_2 target, android.app.Activity activity) {
        StandIn.log("impl.mediation.g_2.w", target, activity);
    }

    public static void k(g_2 target) {
        StandIn.log("impl.mediation.g_2.k", target);
    }
}
