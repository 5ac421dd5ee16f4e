// Stand-in for the ironSource SDK's class of this name (outside code).
package com.ironsource.mediationsdk.testSuite;

public class TestSuiteActivity extends android.app.Activity {
}
