// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer.deeplink;

public class DeepLinkResult {
}
