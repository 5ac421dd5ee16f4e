// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk;

import standin.StandIn;

public class ad_2 {
    public static void b(ad_2 target, java.lang.ref.WeakReference reference) {
        StandIn.log("impl.sdk.ad_2.b", target, reference);
    }
}
