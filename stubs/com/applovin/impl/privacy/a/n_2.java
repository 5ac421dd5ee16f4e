// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.privacy.a;

import standin.StandIn;

public class n_2 {
    public void accept(Object value) {
        StandIn.log("impl.privacy.a.n_2.accept", this, value);
    }
}
