/*
 * Client side of a single-call binder interface that returns an identifier string. asInterface
 * returns the same-process implementation when the binder provides one and otherwise wraps the
 * binder in OidProxyV3. The proxy sends a synchronous transaction carrying an interface token and
 * reads the string back. It falls back to the shared sDefaultImpl only when transact returns
 * false.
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
interface OaidInterfaceV3 extends IInterface {
    String getOAID() throws RemoteException;

    abstract class OaidStubV3 extends Binder implements OaidInterfaceV3 {

        public static OaidInterfaceV3 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            String descriptor = StringDecryptor.decode(new byte[]{}, 190);
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            if (localInterface != null && localInterface instanceof OaidInterfaceV3) {
                return ((OaidInterfaceV3) localInterface);
            } else {
                return new OidProxyV3(binder);
            }
        }

        public static class OidProxyV3 implements OaidInterfaceV3 {
            /**
             * Public and static, so a value stored here serves every OidProxyV3 instance as the
             * fallback.
             */
            public static OaidInterfaceV3 sDefaultImpl;
            private IBinder remote;

            public OidProxyV3(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoderB.decode(new byte[]{}, 177);
                    data.writeInterfaceToken(descriptor);
                    // Code 1 is the only transaction this proxy sends. Flag 0 waits for the remote
                    // reply.
                    boolean success = this.remote.transact(1, data, reply, 0);
                    if (!success) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getOAID();
                        }
                    }
                    // Any exception written by the remote side is rethrown here before the string
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // The finally block recycles both Parcels whether the call returns, delegates
                    // or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

        }
       public static OaidInterfaceV3 getDefaultImpl() {
            return OidProxyV3.sDefaultImpl;
        }
    }
}
