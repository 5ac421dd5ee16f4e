// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.debugger.ui.d;

public class d {
    public interface a_2 {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, c_2 cell);
    }
}
