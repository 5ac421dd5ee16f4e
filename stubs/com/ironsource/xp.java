// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

public class xp {
}
