/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what the first
 * commit's Pangle pieces call on it.
 */
package com.bytedance.sdk.openadsdk.m.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/** A feed ad over the bridge that the SDK hands to the video listener. */
public class oe implements TTFeedAd {

    private final Bridge bridge;

    public oe(Bridge bridge) {
        this.bridge = bridge;
    }
}
