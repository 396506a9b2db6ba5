/*
 * Annotation type holding integer channel ids 1001 through 1005, one per named vendor.
 */
package com.galdavik;

public @interface ChannelId {
    int CHANNEL_OPPO = 1001;
    int CHANNEL_VIVO = 1002;
    int CHANNEL_HUAWEI = 1003;
    int CHANNEL_XIAOMI = 1004;
    int CHANNEL_HONOR = 1005;
}
