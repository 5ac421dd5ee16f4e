// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.network;

import standin.StandIn;

public class TpatSender {
    public static void c(TpatSender sender, String url) {
        StandIn.log("ads.internal.network.TpatSender.c", sender, url);
    }
}
