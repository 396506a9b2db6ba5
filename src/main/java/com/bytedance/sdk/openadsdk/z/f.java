package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Caller;

/**
 * The handler that z forwards its calls to: the Caller for a code, null where there is none.
 */
public interface f {

    Caller u(int code);
}
