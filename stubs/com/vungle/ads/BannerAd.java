// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads;

import standin.StandIn;

public class BannerAd {
    public static void c(BannerAd ad, VungleError error) {
        StandIn.log("ads.BannerAd.c", ad, error);
    }
}
