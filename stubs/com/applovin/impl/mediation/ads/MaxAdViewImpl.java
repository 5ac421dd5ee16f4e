// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.ads;

import standin.StandIn;

public class MaxAdViewImpl {
    public static void k(MaxAdViewImpl target, com.applovin.impl.mediation.b.b ad) {
        StandIn.log("impl.mediation.ads.MaxAdViewImpl.k", target, ad);
    }

    public static void b(MaxAdViewImpl target, com.applovin.impl.mediation.b.b ad) {
        StandIn.log("impl.mediation.ads.MaxAdViewImpl.b", target, ad);
    }
}
