package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/** What the exit float ad tells its owner: here, that it could not be had. */
public interface ExitFloatAdListener {
    void onAdFailed(VivoAdError error);
}
