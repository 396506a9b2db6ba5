package com.vivo.mobilead.manager;

/** The SDK's core settings under the name ReportThrottle uses: AdConfigManager. */
public class PersistenceManager extends AdConfigManager {
}
