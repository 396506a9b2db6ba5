package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Account answers of older platform apps.
 * Its Stub is the binder a service or client hands out; asInterface gives the interface of a binder of
 * this process (the platform's side is served in-process here).
 */
public interface IAccountCallBack extends IInterface {

    void loginCancel() throws RemoteException;

    void loginResult(String accountId, String token, String userName) throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
