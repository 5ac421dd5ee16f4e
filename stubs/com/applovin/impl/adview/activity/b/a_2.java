// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.adview.activity.b;

import standin.StandIn;

public class a_2 {
    public static void a(a_2 target, String value) {
        StandIn.log("impl.adview.activity.b.a_2.a", target, value);
    }

    public static void j(com.applovin.impl.adview.p_2 view, Runnable task) {
        StandIn.log("impl.adview.activity.b.a_2.j", view, task);
        task.run();
    }
}
