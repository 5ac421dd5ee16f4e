// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.l;

public final class m_2 {
    private final int[] flags;

    public m_2(int... flags) {
        this.flags = flags.clone();
    }

    public int size() {
        return flags.length;
    }

    /** The flag at the given index. */
    public int fn(int index) {
        return flags[index];
    }
}
