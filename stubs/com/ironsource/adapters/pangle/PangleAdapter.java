// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource.adapters.pangle;

import standin.StandIn;

public class PangleAdapter {
    public static void e(String placement, com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest request, PangleRewardedVideoAdListener listener) {
        StandIn.log("adapters.pangle.PangleAdapter.e", placement, request, listener);
    }
}
