// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer.internal;

import standin.StandIn;

public class AFj1sSDK {
    public static void b(AFj1sSDK target, Runnable task) {
        StandIn.log("internal.AFj1sSDK.b", target, task);
        task.run();
    }

    public static void c(AFj1sSDK target, Runnable task) {
        StandIn.log("internal.AFj1sSDK.c", target, task);
        task.run();
    }
}
