// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.debugger.ui.a;

import standin.StandIn;

public class c_2 {
    public static void c(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.sdk.n_2 sdk, com.applovin.mediation.MaxDebuggerAdUnitDetailActivity activity) {
        StandIn.log("impl.mediation.debugger.ui.a.c_2.c", adUnit, item, sdk, activity);
    }
}
