package com.vivo.mobilead.manager;

/** The SDK's core settings under the name the request and privacy files use: AdConfigManager. */
public class AdManager extends AdConfigManager {
}
