// Stand-in for the Pangle SDK's class of this name (outside code).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
