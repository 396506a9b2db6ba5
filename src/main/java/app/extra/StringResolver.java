package app.extra;

/**
 * The kind of network the device is on.
 */
public enum StringResolver {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
}
