// Stand-in for the AppLovin SDK's class of this name (outside code).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
}
