/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, not in this project): it asks the phone
 * vendor's ID service, which this device does not have.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** The SDK's answer when the device has no vendor ID service. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    /** No vendor ID service here: the listener is not called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
