// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }

    public static class e {
    }
}
