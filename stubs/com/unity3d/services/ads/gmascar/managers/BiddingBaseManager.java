// Stand-in for the Unity SDK's class of this name (outside code).
package com.unity3d.services.ads.gmascar.managers;

import standin.StandIn;

public class BiddingBaseManager {
    public static void b(BiddingBaseManager manager, String value) {
        StandIn.log("services.ads.gmascar.managers.BiddingBaseManager.b", manager, value);
    }

    public static void c(BiddingBaseManager manager, com.unity3d.services.ads.gmascar.models.BiddingSignals signals) {
        StandIn.log("services.ads.gmascar.managers.BiddingBaseManager.c", manager, signals);
    }
}
