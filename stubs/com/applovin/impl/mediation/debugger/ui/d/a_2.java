// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.mediation.debugger.ui.d;

public class a_2 {
}
