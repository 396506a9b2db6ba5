/*
 * Client-side Binder binding for a remote service that reports an OAID string and whether OAID is
 * supported. Stub.asInterface turns an IBinder into a local implementation or a Proxy2. Each
 * Proxy2 method sends a synchronous transaction: getOAID uses code 1 and isSupport uses code 3, so
 * these codes must agree with what the service dispatches. Both methods use the static
 * Proxy2.defaultImpl, shared by all proxies of this type, only when the remote reports the code as
 * unhandled.
 */
package com.vivo.mobilead.oaid.aidl.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public interface OaidSupport extends IInterface {

    public String getOAID() throws RemoteException;

    public boolean isSupport() throws RemoteException;

    public abstract static class Stub extends Binder implements OaidSupport {

        public static OaidSupport getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * A null binder yields null rather than a proxy, so callers must check the result before
         * use.
         */
        public static OaidSupport asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(StringDecoder2.decode(new byte[] {  },16));
                if (iInterface != null && iInterface instanceof OaidSupport) {
                    return (OaidSupport) iInterface;
                } else {
                    return new Proxy2(iBinder);
                }
            }
        }

        public static class Proxy2 implements OaidSupport {
            /**
             * Static, so one fallback serves every proxy. While it is null, a transaction that
             * returns false still goes on to the else branch and reads the reply.
             */
            public static OaidSupport defaultImpl;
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
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[] {  },126));
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    } else {
                        // readException rethrows any exception the service wrote into the reply,
                        // so the string is read only after a normal return.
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
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[] { 57, 74, 118, 50, 50, 75, 76, 88, 118, 112, 68, 48, 107, 101, 101, 79, 55, 89, 106, 104, 104, 102, 97, 84, 52, 90, 102, 43, 110, 102, 106, 87, 110, 57, 117, 43, 121, 75, 72, 67, 112, 56, 54, 113, 52, 52, 51, 53, 110, 79, 54, 73, 54, 89, 114, 118, 10 }, 151));
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    } else {
                        reply.readException();
                        // The service writes the boolean as an int: 1 reads as true, 0 as false,
                        // and any other non-zero value also reads as true.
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
