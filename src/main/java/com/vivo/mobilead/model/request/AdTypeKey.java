/*
 * Re-exports both constant.AdTypeKey values as static fields, giving request code the same enum
 * instances.
 */
package com.vivo.mobilead.model.request;

/** The request code's name for constant.AdTypeKey. */
public class AdTypeKey {
    public static final com.vivo.mobilead.model.constant.AdTypeKey key = com.vivo.mobilead.model.constant.AdTypeKey.key;
    public static final com.vivo.mobilead.model.constant.AdTypeKey bid = com.vivo.mobilead.model.constant.AdTypeKey.bid;
}
