package com.vivo.unionsdk.open;

/**
 * The answer to a community request.
 */
public interface VivoCommunityCallback {

    void onCommunityResult(boolean success, String code, String data);
}
