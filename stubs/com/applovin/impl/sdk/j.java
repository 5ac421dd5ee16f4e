// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk;

import standin.StandIn;

public class j {
    public static void j(j target, android.view.View view) {
        StandIn.log("impl.sdk.j.j", target, view);
    }
}
