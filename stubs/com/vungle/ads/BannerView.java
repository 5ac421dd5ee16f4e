// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads;

import standin.StandIn;

public class BannerView {
    public static void a(BannerView banner, android.view.View view) {
        StandIn.log("ads.BannerView.a", banner, view);
    }
}
