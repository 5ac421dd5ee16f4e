// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.e;

import standin.StandIn;

public class p_2 {
    /** Maps a time in microseconds to the target time; here the two are the same. */
    public long an(long timeUs) {
        StandIn.log("e.p_2.an", this, timeUs);
        return timeUs;
    }
}
