package com.vivo.mobilead.manager;

/** The SDK's core settings under the name ActivityMonitor uses: AdConfigManager. */
public class SdkManager extends AdConfigManager {
}
