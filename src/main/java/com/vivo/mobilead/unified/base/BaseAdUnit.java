package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.unified.UnifiedAdWrapper;

/** An ad wrapper as the ad units' helpers name it (CommonUtil clears its listener when it releases the unit): see UnifiedAdWrapper. */
public abstract class BaseAdUnit extends UnifiedAdWrapper {
}
