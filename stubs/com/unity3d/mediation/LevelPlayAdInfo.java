// Stand-in for the Unity SDK's class of this name (outside code).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
