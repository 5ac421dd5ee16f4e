// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class oh {
    public static void b(oh target, com.ironsource.mediationsdk.logger.IronSourceError error) {
        StandIn.log("oh.b", target, error);
    }
}
