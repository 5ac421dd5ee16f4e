// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk.d;

public class e {
    public interface a_2 {
        Object getUpdatedValue(Object value);
    }
}
