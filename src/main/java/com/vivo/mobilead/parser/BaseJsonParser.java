package com.vivo.mobilead.parser;

import com.vivo.mobilead.constant.Constants;

/**
 * Base of the SDK's JSON body parsers; its constants are the SDK's Constants.
 */
public abstract class BaseJsonParser extends Constants {
}
