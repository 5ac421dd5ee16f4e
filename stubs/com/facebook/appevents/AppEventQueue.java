// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.appevents;

import standin.StandIn;

public class AppEventQueue {
    public static void f(AccessTokenAppIdPair pair, SessionEventsState state) {
        StandIn.log("appevents.AppEventQueue.f", pair, state);
    }
}
