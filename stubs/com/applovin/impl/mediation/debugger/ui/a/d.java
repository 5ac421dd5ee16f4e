// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.debugger.ui.a;

import standin.StandIn;

public class d {
    public static void a(d target, java.util.List list, com.applovin.impl.sdk.n_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        StandIn.log("impl.mediation.debugger.ui.a.d.a", target, list, sdk, item, cell);
    }

    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.n_2 sdk, com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity activity) {
        StandIn.log("impl.mediation.debugger.ui.a.d.b", adUnit, sdk, activity);
    }
}
