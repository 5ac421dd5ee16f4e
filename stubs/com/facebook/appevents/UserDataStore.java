// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.appevents;

import standin.StandIn;

public class UserDataStore {
    public static void a(String key, String value) {
        StandIn.log("appevents.UserDataStore.a", key, value);
    }
}
