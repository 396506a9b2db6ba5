package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The wrapper of a loaded native text ad. */
public abstract class NativeTextAdWrapper extends BaseAdWrapper {
}
