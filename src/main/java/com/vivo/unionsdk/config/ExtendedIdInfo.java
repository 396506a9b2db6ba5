package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * The device's VAID with the SDK's own extended id beside it.
 */
public class ExtendedIdInfo extends IdInfo {

    private final String extendedId;

    public ExtendedIdInfo(String vaid, String extendedId) {
        super(vaid);
        this.extendedId = extendedId;
    }

    public String getExtendedId() {
        return extendedId;
    }
}
