package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.aidl.service.OaidService;

/**
 * Reads the id from a vendor's id service over its AIDL client OaidService. Which vendor's service it binds is
 * hidden (the name is not in the code), so the bind fails and the id is "".
 */
public final class VendorIdReaderA extends BaseIdReader {
    private final Context context;

    public VendorIdReaderA(Context context) {
        this.context = context;
    }

    @Override
    public String fetchId() {
        return readBound(context, new Intent(), binder -> OaidService.Stub.asInterface(binder).getOAID());
    }
}
