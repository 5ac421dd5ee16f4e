// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
