// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.adview;

import standin.StandIn;

public class l_2 {
    public static void d(l_2 target, java.util.List list, androidx.browser.customtabs.CustomTabsSession session) {
        StandIn.log("impl.adview.l_2.d", target, list, session);
    }

    public static void b(l_2 target, android.content.ComponentName name) {
        StandIn.log("impl.adview.l_2.b", target, name);
    }
}
