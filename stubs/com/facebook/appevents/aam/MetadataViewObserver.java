// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.appevents.aam;

import standin.StandIn;

public class MetadataViewObserver {
    public static void a(android.view.View view, MetadataViewObserver observer) {
        StandIn.log("appevents.aam.MetadataViewObserver.a", view, observer);
    }
}
