// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

import standin.StandIn;

public class IronSourceThreadManager {
    public static void b(Runnable task, CountDownLatch latch) {
        StandIn.log("environment.thread.IronSourceThreadManager.b", task, latch);
        task.run();
        latch.countDown();
    }
}
