package com.vivo.mobilead.util;

/** The SDK's logger under the name the models import: LogUtil. */
public class VOpenLog extends LogUtil {
}
