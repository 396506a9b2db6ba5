/*
 * Client-side Binder binding for a remote service that answers whether OAID is supported and
 * returns the OAID string. Stub.asInterface yields the local object when the service shares this
 * process, and a Proxy2 wrapper otherwise. Its transaction codes differ from the other bindings
 * here: isSupport uses code 1 and getOAID uses code 3, so renumbering them would call the wrong
 * remote method. Both methods use the static defaultImpl when the remote leaves a code unhandled.
 */
package com.vivo.mobilead.oaid.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public interface OaidService extends IInterface {

    public boolean isSupport() throws RemoteException;

    public String getOAID() throws RemoteException;

    public abstract static class Stub extends Binder implements OaidService {

        public static OaidService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static OaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // The instanceof check guards the cast. A local object that does not implement
                // OaidService falls through to a proxy instead of causing a ClassCastException.
                IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decodeString(new byte[] {  }, 203));
                if (iInterface != null && iInterface instanceof OaidService) {
                    return (OaidService) iInterface;
                } else {
                    return new Proxy2(iBinder);
                }
            }
        }

        public static class Proxy2 implements OaidService {
            public static OaidService defaultImpl;
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{ },39));
                    // Code 3 must match the number the service gives to getOAID. If transact
                    // returns false and defaultImpl is set, the fallback's getOAID answers
                    // instead.
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    } else {
                        reply.readException();
                        return reply.readString();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[] { 118, 78, 79, 43, 107, 80, 71, 67, 57, 52, 83, 113, 120, 55, 84, 86, 43, 54, 106, 100, 114, 100, 50, 120, 49, 76, 110, 99, 115, 115, 97, 110, 49, 97, 122, 111, 111, 101, 88, 76, 103, 115, 97, 118, 121, 52, 114, 106, 104, 43, 117, 105, 122, 76, 106, 100, 114, 56, 109, 111, 121, 54, 52, 61, 10 }, 223));
                    // This follows the same pattern with code 1. The blocking call returns only
                    // after the service has written its reply, so readException and readInt see
                    // the full answer.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    } else {
                        reply.readException();
                        boolean result = reply.readInt() != 0;
                        return result;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
