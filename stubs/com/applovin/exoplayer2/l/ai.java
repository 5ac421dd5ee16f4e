// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.l;

public final class ai {
    /** Casts away nullness: the value is returned as it is. */
    public static <T> T R(T value) {
        return value;
    }
}
