// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads;

import standin.StandIn;

public class BaseFullscreenAd$play$1 {
    public static void g(BaseFullscreenAd ad) {
        StandIn.log("BaseFullscreenAd$play$1.g", ad);
    }
}
