package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The wrapper of a loaded native DSP ad. */
public abstract class NativeDspAdWrapper extends BaseAdWrapper {
}
