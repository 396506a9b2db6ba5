package com.vivo.mobilead.manager;

/** The SDK's core settings under the name RequestExecutor uses: AdConfigManager. */
public class MobileAdManager extends AdConfigManager {
}
