package com.vivo.mobilead.config;

import com.vivo.mobilead.constant.Constants;

/** The SDK's source and version constants under the name the report files import. */
public class SdkConstants extends Constants.SdkConstants {
}
