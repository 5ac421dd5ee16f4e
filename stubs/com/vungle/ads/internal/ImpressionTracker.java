// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal;

public class ImpressionTracker {
    public interface ImpressionListener {
        void onImpression(android.view.View view);
    }
}
