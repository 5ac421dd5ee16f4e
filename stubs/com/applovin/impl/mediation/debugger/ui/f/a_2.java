// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.debugger.ui.f;

import standin.StandIn;

public class a_2 {
    public static void a(a_2 target, com.applovin.impl.sdk.n_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
        StandIn.log("impl.mediation.debugger.ui.f.a_2.a", target, sdk, item, cell);
    }
}
