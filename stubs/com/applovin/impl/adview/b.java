// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.adview;

import standin.StandIn;

public class b {
    public static void n(b target, com.applovin.sdk.AppLovinAd ad) {
        StandIn.log("impl.adview.b.n", target, ad);
    }
}
