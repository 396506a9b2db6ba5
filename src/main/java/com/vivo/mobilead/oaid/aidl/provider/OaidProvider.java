/*
 * Client-side Binder binding for a remote service with one call that returns an OAID string.
 * Callers pass the IBinder they got from binding the service to Stub.asInterface. It returns a
 * same-process implementation, or else a Proxy2 that sends getOAID as transaction code 1.
 * Proxy2.defaultImpl is a static fallback shared by every proxy of this type, and it is used only
 * when the remote side does not handle the transaction.
 */
package com.vivo.mobilead.oaid.aidl.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public interface OaidProvider extends IInterface {

    public String getOAID() throws RemoteException;

    public abstract static class Stub extends Binder implements OaidProvider {

        public static OaidProvider getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * A null binder gives null. Otherwise queryLocalInterface finds an object only when the
         * service lives in this process, so a binder from another process is wrapped in a proxy.
         */
        public static OaidProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[] {  },82));
                if (iInterface != null && iInterface instanceof OaidProvider) {
                    return (OaidProvider) iInterface;
                } else {
                    return new Proxy2(iBinder);
                }
            }
        }

        public static class Proxy2 implements OaidProvider {
            public static OaidProvider defaultImpl;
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
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[] {  }, 111));
                    // Flag 0 makes the call synchronous. A false return means the remote did not
                    // handle code 1; only then, and only if a fallback is set, the answer comes
                    // from defaultImpl.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
        }

    }
}
