// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.j;

public class h {
}
