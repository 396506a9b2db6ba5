/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): whether a position reads the local
 * configuration, that is whether GDT's server left one for it.
 */
package com.qq.e.comm.plugin.config;

public class ConfigSelector {

    public static boolean isLocalConfigEnabled(AdSpec.AdPosition position) {
        return !"{}".equals(LocalConfigProvider.get(position));
    }
}
