// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk;

import standin.StandIn;

public class aa {
    public static void c(aa target, String value) {
        StandIn.log("impl.sdk.aa.c", target, value);
    }

    public static void d(aa target, android.adservices.topics.GetTopicsRequest request) {
        StandIn.log("impl.sdk.aa.d", target, request);
    }
}
