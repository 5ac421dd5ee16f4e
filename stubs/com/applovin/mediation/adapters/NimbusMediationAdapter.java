// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.mediation.adapters;

import standin.StandIn;

public class NimbusMediationAdapter {
    public static class NimbusAdapterAdViewListener {
        public static void a(NimbusAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {
            StandIn.log("mediation.adapters.NimbusMediationAdapter.NimbusAdapterAdViewListener.a", listener, ad);
        }
    }
}
