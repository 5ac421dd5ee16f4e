// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer;

import kotlin.jvm.functions.Function1;

import standin.StandIn;

public class AFLogger {
    public enum LogLevel {
        DEBUG
    }

    public static void b(Function1 function) {
        StandIn.log("AFLogger.b", function);
    }
}
