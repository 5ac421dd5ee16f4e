// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.utils;

import standin.StandIn;

public class l_2 {
    public static void t(com.applovin.sdk.AppLovinAdDisplayListener listener, String value) {
        StandIn.log("impl.sdk.utils.l_2.t", listener, value);
    }

    public static void u(com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener listener, com.applovin.impl.sdk.nativeAd.AppLovinNativeAd ad) {
        StandIn.log("impl.sdk.utils.l_2.u", listener, ad);
    }
}
