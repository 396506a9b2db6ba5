package com.plugin;

/**
 * The plug-in module whose callback app.core.SdkCore (packer-native) takes; only the callback type is used.
 */
public class PluginModule {
    public interface Callback {
    }
}
