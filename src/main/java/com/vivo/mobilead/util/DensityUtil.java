package com.vivo.mobilead.util;

/** The SDK's dp/px conversions under the name DeviceInfo2 uses: DensityUtils. */
public class DensityUtil extends DensityUtils {
}
