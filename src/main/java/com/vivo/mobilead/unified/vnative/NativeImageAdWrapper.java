package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The wrapper of a loaded native image ad. */
public abstract class NativeImageAdWrapper extends BaseAdWrapper {
}
