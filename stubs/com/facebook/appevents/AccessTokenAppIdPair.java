// Stand-in for the Facebook SDK's class of this name (outside code).
package com.facebook.appevents;

public class AccessTokenAppIdPair {
}
