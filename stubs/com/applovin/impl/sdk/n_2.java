// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.impl.sdk;

public class n_2 {
}
