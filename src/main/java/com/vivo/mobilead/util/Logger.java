package com.vivo.mobilead.util;

/** The SDK's logger under the name most of its files import: LogUtil. */
public class Logger extends LogUtil {
}
