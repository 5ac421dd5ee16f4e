// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.utils;

import standin.StandIn;

public class t {
    public static class a_2 {
    }

    public static void f(a_2 target) {
        StandIn.log("impl.sdk.utils.t.f", target);
    }
}
