package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The wrapper of a loaded native custom ad. */
public abstract class NativeCustomAdWrapper extends BaseAdWrapper {
}
