package com.vivo.mobilead.rom.util;

/**
 * Hears the OAID a phone vendor's ID service gave, or its failure.
 */
public interface DeviceIdCallback {

    void onSuccess(String oaid);

    void onFailure(Exception e);
}
