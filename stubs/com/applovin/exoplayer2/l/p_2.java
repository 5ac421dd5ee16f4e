// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
