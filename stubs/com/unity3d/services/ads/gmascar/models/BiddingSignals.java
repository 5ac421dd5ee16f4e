// Stand-in for the Unity SDK's class of this name (outside code).
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
