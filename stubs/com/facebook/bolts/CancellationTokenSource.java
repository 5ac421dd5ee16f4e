// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.bolts;

import standin.StandIn;

public class CancellationTokenSource {
    public static void a(CancellationTokenSource source) {
        StandIn.log("bolts.CancellationTokenSource.a", source);
    }
}
