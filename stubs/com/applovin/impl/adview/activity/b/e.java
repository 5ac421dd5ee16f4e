// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.adview.activity.b;

import standin.StandIn;

public class e {
    public static void n(e target) {
        StandIn.log("impl.adview.activity.b.e.n", target);
    }
}
