package com.vivo.mobilead.manager;

/** The foreground state under the name ActivityMonitor uses: ForegroundManager. */
public class AdSwitchManager extends ForegroundManager {
}
