package com.vivo.mobilead.util;

/** The SDK's logger under the name ParamRequest imports: NativeLog's Java members. */
public class LogUtils extends NativeLog {
}
