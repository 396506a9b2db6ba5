package com.vivo.mobilead.manager;

/** The SDK's core settings under the name the device and SDK-check files use: AdConfigManager. */
public class AdManager3 extends AdConfigManager {
}
