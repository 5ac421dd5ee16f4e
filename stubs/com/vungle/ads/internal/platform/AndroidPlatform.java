// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.platform;

import standin.StandIn;

public class AndroidPlatform {
    public static void b(AndroidPlatform platform, com.google.android.gms.appset.AppSetIdInfo info) {
        StandIn.log("ads.internal.platform.AndroidPlatform.b", platform, info);
    }
}
