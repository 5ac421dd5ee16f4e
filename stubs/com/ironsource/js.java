// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class js {
    public static void c(js target, com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity) {
        StandIn.log("js.c", target, activity);
    }
}
