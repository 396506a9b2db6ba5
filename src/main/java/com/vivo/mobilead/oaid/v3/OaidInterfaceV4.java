/*
 * Client side of a binder interface with an identifier call and a support-check call, declared in
 * the same package as OaidInterfaceV3. asInterface gives back a same-process OaidInterfaceV4 when
 * the binder holds one and otherwise wraps the binder in OidProxyV4. Each proxy method writes an
 * interface token, makes a blocking transact, and then reads a possible remote exception followed
 * by the result. A failed transact is handed to sDefaultImpl when that shared field is non-null.
 */
package com.vivo.mobilead.oaid.v3;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public
interface OaidInterfaceV4 extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidStubV4 extends Binder implements OaidInterfaceV4 {

        /**
         * A null binder yields null. Otherwise the caller always gets a usable OaidInterfaceV4,
         * either local or proxied.
         */
        public static OaidInterfaceV4 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            String descriptor = StringDecoderB.decode(new byte[]{}, 222);
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            if (localInterface != null && localInterface instanceof OaidInterfaceV4) {
                return ((OaidInterfaceV4) localInterface);
            } else {
                return new OidProxyV4(binder);
            }
        }
        /**
         * Returns the static fallback shared by all OidProxyV4 instances, which is null until
         * something assigns it.
         */
        public static OaidInterfaceV4 getDefaultImpl() {
            return OidProxyV4.sDefaultImpl;
        }

        public static class OidProxyV4 implements OaidInterfaceV4 {
            public static OaidInterfaceV4 sDefaultImpl;
            private IBinder remote;

            public OidProxyV4(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecryptor.decode(new byte[]{}, 109);
                    data.writeInterfaceToken(descriptor);
                    // Code 1 is sent for getOAID and code 3 for isSupport, so the remote side must
                    // number its calls the same way.
                    boolean success = this.remote.transact(1, data, reply, 0);
                    if (!success) {
                        // Without a default implementation, execution continues to read the reply
                        // even though transact returned false.
                        success = getDefaultImpl() != null;
                        if (success) {
                            return getDefaultImpl().getOAID();
                        }
                    }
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

            @Override         public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoderB.decode(new byte[]{-98,-15,-100,-78,-56,-67,-44,-6,-98,-5,-115,-28,-121,-30,-117,-17,-100,-7,-117,-3,-108,-9,-110,-68,-11,-79,-44,-94,-53,-88,-51,-92,-64,-119,-25,-109,-10,-124,-30,-125,-32,-123},253);
                    data.writeInterfaceToken(descriptor);
                    boolean success = this.remote.transact(3, data, reply, 0);
                    if (!success) {
                        success = getDefaultImpl() != null;
                        if (success) {
                            return getDefaultImpl().isSupport();
                        }
                    }
                    reply.readException();
                    // The flag arrives as an int, so 0 becomes false and any other value, for
                    // example 2, becomes true.
                    int result = reply.readInt();
                    if (result != 0) {
                        return true;
                    } else {
                        return false;
                    }
                } finally {
                    // The reply Parcel is recycled before the data Parcel, and both are recycled
                    // on every exit path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
