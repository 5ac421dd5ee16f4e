// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.internal;

import standin.StandIn;

public class FetchedAppGateKeepersManager {
    public interface Callback {
    }

    public static void a(Callback callback) {
        StandIn.log("internal.FetchedAppGateKeepersManager.a", callback);
    }
}
