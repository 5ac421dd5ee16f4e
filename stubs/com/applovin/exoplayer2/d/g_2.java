// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.d;

import standin.StandIn;

public class g_2 {
    public static class a_2 {
        public static void e(a_2 dispatcher, g_2 listener) {
            StandIn.log("d.g_2.a_2.e", dispatcher, listener);
        }

        public static void c(a_2 dispatcher, g_2 listener) {
            StandIn.log("d.g_2.a_2.c", dispatcher, listener);
        }
    }
}
