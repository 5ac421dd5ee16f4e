// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.utils;

public class b {
    public interface a_2 {
        void onActivityCreated(android.app.Activity activity);
    }
}
