// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    interface ShowConfigBuilder {
    }
}
