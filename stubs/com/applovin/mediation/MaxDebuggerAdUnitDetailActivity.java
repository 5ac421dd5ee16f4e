// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.mediation;

public class MaxDebuggerAdUnitDetailActivity extends android.app.Activity {
}
