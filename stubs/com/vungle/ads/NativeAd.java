// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads;

import standin.StandIn;

public class NativeAd {
    public static void d(NativeAd ad, android.view.View view) {
        StandIn.log("ads.NativeAd.d", ad, view);
    }
}
