// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.d;

import standin.StandIn;

public class g_2 {
    /** The updated value of a counter: the stored one plus the increment, null counting as 0. */
    public static Object b(Long increment, Long stored) {
        StandIn.log("impl.sdk.d.g_2.b", increment, stored);
        return (increment == null ? 0L : increment) + (stored == null ? 0L : stored);
    }
}
