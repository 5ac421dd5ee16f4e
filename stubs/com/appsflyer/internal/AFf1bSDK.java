// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer.internal;

public interface AFf1bSDK {
    void onRemoteConfigUpdateFinished(AFf1aSDK config);
}
