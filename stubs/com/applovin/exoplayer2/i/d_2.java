// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.i;

import standin.StandIn;

public class d_2 {
    public void releaseOutputBuffer(k buffer) {
        StandIn.log("i.d_2.releaseOutputBuffer", this, buffer);
    }
}
