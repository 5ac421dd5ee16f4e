// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.mediation;

public class MaxDebuggerAdUnitWaterfallsListActivity extends android.app.Activity {
}
