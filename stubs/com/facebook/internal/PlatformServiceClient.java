// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.internal;

public class PlatformServiceClient {
    public interface CompletedListener {
        void completed(android.os.Bundle result);
    }
}
