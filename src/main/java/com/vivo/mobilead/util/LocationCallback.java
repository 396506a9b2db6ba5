package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/**
 * Receives the location LocationHelper found (null when it found none).
 */
public interface LocationCallback {

    void onLocation(VLocation location);
}
