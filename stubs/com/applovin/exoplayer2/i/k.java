// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.i;

public class k extends com.applovin.exoplayer2.c.i {
}
