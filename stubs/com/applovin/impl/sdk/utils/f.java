// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.utils;

import standin.StandIn;

public class f {
    public static void a(f target, Runnable task) {
        StandIn.log("impl.sdk.utils.f.a", target, task);
        task.run();
    }
}
