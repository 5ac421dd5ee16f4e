// Stand-in for the shaded player's class of this name (outside code).
package com.applovin.exoplayer2.h;

public class j {
}
