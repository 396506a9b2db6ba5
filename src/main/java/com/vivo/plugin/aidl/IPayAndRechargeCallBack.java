package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Pay and recharge answers of older platform apps.
 * Its Stub is the binder a service or client hands out; asInterface gives the interface of a binder of
 * this process (the platform's side is served in-process here).
 */
public interface IPayAndRechargeCallBack extends IInterface {

    void payResult(String transNo, boolean success, String resultCode, String errorCodeDesc, String message) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String resultCode, String errorCodeDesc, String message) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
