/*
 * Client-side Binder binding for a remote service that answers two questions: the OAID string, and
 * whether it is supported. asInterface picks a same-process implementation when
 * queryLocalInterface finds one, and otherwise wraps the binder in Proxy2. Proxy2 sends getOaid as
 * transaction code 1 and isSupport as code 2, each with an interface token first. Both methods
 * share the static defaultImpl fallback.
 */
package com.vivo.mobilead.oaid.aidl.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public interface OaidQuery extends IInterface {

    public String getOaid() throws RemoteException;

    public boolean isSupport() throws RemoteException;

    public abstract static class Stub extends Binder implements OaidQuery {

        public static OaidQuery getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static OaidQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[] {  }, 241));
                if (iInterface != null && iInterface instanceof OaidQuery) {
                    return (OaidQuery) iInterface;
                } else {
                    return new Proxy2(iBinder);
                }
            }
        }

        public static class Proxy2 implements OaidQuery {
            public static OaidQuery defaultImpl;
            /**
             * Set once in the constructor; every transaction goes through it, and asBinder returns
             * it unchanged.
             */
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token comes first in the data parcel because the service side checks the
                    // interface descriptor before it reads anything else. If the token does not
                    // match, the call fails on the remote side.
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[] { }, 82));
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    } else {
                        reply.readException();
                        return reply.readString();
                    }
                } finally {
                    // Both parcels come from Parcel.obtain's pool. They are recycled in finally so
                    // they return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[] { -14, -99, -16, -34, -85, -60, -96, -55, -70, -108, -5, -117, -18, -128, -28, -127, -9, -98, -3, -104, -74, -41, -66, -38, -74, -104, -41, -89, -62, -84, -24, -115, -5, -110, -15, -108, -35, -71, -36, -78, -58, -81, -55, -96, -59, -73, -28, -127, -13, -123, -20, -113, -22 },145));
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    } else {
                        reply.readException();
                        // The reply holds an exception header, then an int. For example, a reply
                        // int of 1 gives true and 0 gives false.
                        boolean result = reply.readInt() != 0;
                        return result;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
