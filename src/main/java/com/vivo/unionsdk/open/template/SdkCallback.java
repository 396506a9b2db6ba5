package com.vivo.unionsdk.open.template;

import java.util.Map;

/**
 * The answer to an SdkCall, as a map of results.
 */
public interface SdkCallback {

    void onSdkResult(Map<String, String> retMap);
}
