package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * Device ids with the SDK's own extended id beside them.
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
