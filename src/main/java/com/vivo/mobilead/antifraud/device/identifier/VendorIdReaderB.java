package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.v1.OaidInterfaceV1;

/**
 * Reads the id from a vendor's id service over its AIDL client OaidInterfaceV1. Which vendor's service it binds is
 * hidden (the name is not in the code), so the bind fails and the id is "".
 */
public final class VendorIdReaderB extends BaseIdReader {
    private final Context context;

    public VendorIdReaderB(Context context) {
        this.context = context;
    }

    @Override
    public String fetchId() {
        return readBound(context, new Intent(), binder -> OaidInterfaceV1.OaidStubV1.asInterface(binder).getOAID());
    }
}
