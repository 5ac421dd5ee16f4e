// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class tl {
    public static x k(tl target, y input) {
        StandIn.log("tl.k", target, input);
        return null;
    }
}
