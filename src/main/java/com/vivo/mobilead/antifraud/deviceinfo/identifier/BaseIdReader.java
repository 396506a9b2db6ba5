package com.vivo.mobilead.antifraud.deviceinfo.identifier;

/**
 * device.identifier's BaseIdReader under the name this package's readers extend.
 */
public abstract class BaseIdReader extends com.vivo.mobilead.antifraud.device.identifier.BaseIdReader {
}
