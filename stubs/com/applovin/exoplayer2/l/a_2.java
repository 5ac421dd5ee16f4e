// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.l;

public final class a_2 {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
