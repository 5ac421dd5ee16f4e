// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook;

import standin.StandIn;

public class FacebookSdk {
    public static void f(android.content.Context context, String value) {
        StandIn.log("FacebookSdk.f", context, value);
    }
}
