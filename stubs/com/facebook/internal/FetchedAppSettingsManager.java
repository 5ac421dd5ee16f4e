// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.internal;

import standin.StandIn;

public class FetchedAppSettingsManager {
    public interface FetchedAppSettingsCallback {
    }

    public static void c(FetchedAppSettingsCallback callback, FetchedAppSettings settings) {
        StandIn.log("internal.FetchedAppSettingsManager.c", callback, settings);
    }
}
