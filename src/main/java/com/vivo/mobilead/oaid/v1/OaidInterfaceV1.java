/*
 * Client side of a binder interface with two calls: one returns an identifier string and one
 * returns a support flag. asInterface turns an IBinder into an OaidInterfaceV1, returning the
 * same-process implementation when the binder has one and otherwise wrapping the binder in
 * OidProxyV1. Each proxy call writes an interface token into a pooled Parcel, sends it with a
 * transaction code, then reads any remote exception and the result from the reply. When transact
 * reports failure, the call goes to the shared sDefaultImpl if one has been set.
 */
package com.vivo.mobilead.oaid.v1;

import app.crypto.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public
interface OaidInterfaceV1 extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidStubV1 extends Binder implements OaidInterfaceV1  {

        /**
         * Returns null for a null binder. The local-interface check lets a caller in the same
         * process skip parceling entirely.
         */
        public static OaidInterfaceV1 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            String descriptor = StringDecoderB.decode(new byte[]{}, 198);
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            if (localInterface != null && localInterface instanceof OaidInterfaceV1) {
                return ((OaidInterfaceV1) localInterface);
            } else {
                return new OidProxyV1(binder);
            }
        }

        public static class OidProxyV1 implements OaidInterfaceV1 {
            /**
             * One value shared by every proxy instance and returned by getDefaultImpl; it stays
             * null until some code assigns it.
             */
            public static OaidInterfaceV1 sDefaultImpl;
            private IBinder remote;

            public OidProxyV1(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoderB.decode(new byte[]{}, 136);
                    data.writeInterfaceToken(descriptor);
                    // Transaction code 3 selects this call on the remote side, and flag 0 makes
                    // the call block until the reply arrives.
                    boolean success = this.remote.transact(3, data, reply, 0);
                    // If transact fails and no default implementation is set, the code does not
                    // return here and reads the reply as usual.
                    if (!success) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getOAID();
                        }
                    }
                    // Rethrows any exception the remote side wrote ahead of the result, so the
                    // string is read only after a normal reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoderB.decode(new byte[]{-75,-38,-73,-103,-8,-117,-2,-115,-93,-50,-67,-36,-14,-95,-44,-92,-44,-72,-35,-80,-43,-69,-49,-82,-36,-91,-31,-88,-20,-62,-117,-49,-90,-62,-125,-22,-114,-30,-85,-59,-79,-44,-90,-64,-95,-62,-89},214);
                    data.writeInterfaceToken(descriptor);
                    boolean success = this.remote.transact(1, data, reply, 0);
                    if (!success) {
                        success = getDefaultImpl() != null;
                        if (success) {
                            return getDefaultImpl().isSupport();
                        }
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // The reply carries an int, so a reply of 0 gives false and any other value,
                    // such as 1, gives true.
                    if (result != 0) {
                        return true;
                    } else {
                        return false;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
       public static OaidInterfaceV1 getDefaultImpl() {
            return OidProxyV1.sDefaultImpl;
        }
    }
}
