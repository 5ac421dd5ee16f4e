// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource.sdk.controller;

import standin.StandIn;

public class v_2 {
    public static class r_2 {
        public static void a(r_2 target, String value) {
            StandIn.log("sdk.controller.v_2.r_2.a", target, value);
        }
    }
}
