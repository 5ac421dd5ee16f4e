// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class vo {
    public static void j(vo target) {
        StandIn.log("vo.j", target);
    }
}
