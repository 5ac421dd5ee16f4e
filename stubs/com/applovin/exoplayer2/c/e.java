// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.c;

public class e {
    /** Brings the counters up to date before they are read. */
    public synchronized void he() {
        standin.StandIn.log("c.e.he", this);
    }
}
