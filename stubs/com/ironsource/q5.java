// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource;

import standin.StandIn;

public class q5 {
    public static void L(q5 target, android.view.View view, android.widget.FrameLayout.LayoutParams params) {
        StandIn.log("q5.L", target, view, params);
    }

    public static void J(q5 target, ut value) {
        StandIn.log("q5.J", target, value);
    }
}
