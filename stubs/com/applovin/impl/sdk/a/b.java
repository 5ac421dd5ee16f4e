// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.a;

import standin.StandIn;

public class b {
    public static void b(b target) {
        StandIn.log("impl.sdk.a.b.b", target);
    }
}
