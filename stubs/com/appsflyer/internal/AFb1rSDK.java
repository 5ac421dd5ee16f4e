// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer.internal;

import standin.StandIn;

public class AFb1rSDK {
    public static void e(AFb1rSDK target, AFf1aSDK config) {
        StandIn.log("internal.AFb1rSDK.e", target, config);
    }
}
