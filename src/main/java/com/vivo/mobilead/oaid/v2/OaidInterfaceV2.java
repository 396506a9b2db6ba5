/*
 * Client side of a binder interface that reports whether an identifier is supported and returns
 * it. asInterface either returns the same-process implementation found on the binder or wraps the
 * binder in OidProxyV2. Both proxy calls fill a pooled Parcel with an interface token, send a
 * synchronous transaction, and read a possible remote exception before the result. If transact
 * returns false, the call goes to sDefaultImpl when that static field is set.
 */
package com.vivo.mobilead.oaid.v2;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public
interface OaidInterfaceV2 extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class OaidStubV2 extends Binder implements OaidInterfaceV2 {

        public static OaidInterfaceV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            String descriptor = StringDecoderB.decode(new byte[]{}, 55);
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            // Only an object of this exact interface type is returned directly. Any other local
            // interface, or none, leads to a new proxy.
            if (localInterface != null && localInterface instanceof OaidInterfaceV2) {
                return ((OaidInterfaceV2) localInterface);
            } else {
                return new OidProxyV2(binder);
            }
        }

        public static class OidProxyV2 implements OaidInterfaceV2 {
            /**
             * Static, so every proxy instance shares the same fallback, and getDefaultImpl reads
             * it.
             */
            public static OaidInterfaceV2 sDefaultImpl;
            private IBinder remote;

            public OidProxyV2(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token for this call comes from StringDecryptor, while isSupported builds
                    // its token with StringDecoderB.
                    String descriptor = StringDecryptor.decode(new byte[]{}, 167);
                    data.writeInterfaceToken(descriptor);
                    // Here code 1 selects getOaid and code 2 selects isSupported. The remote side
                    // must use the same numbering.
                    boolean success = this.remote.transact(1, data, reply, 0);
                    if (!success) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getOaid();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels go back to the pool in the finally block, so they are returned
                    // even when readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String descriptor = StringDecoderB.decode(new byte[]{43,68,41,7,114,29,121,16,99,77,34,82,55,89,61,88,46,71,36,65,111,14,103,3,111,65,14,126,27,117,49,84,34,75,40,77,4,96,5,107,31,118,16,121,28,110,61,88,42,92,53,86,51},72);
                    data.writeInterfaceToken(descriptor);
                    boolean success = this.remote.transact(2, data, reply, 0);
                    if (!success) {
                        // With no default implementation, the code falls through and decodes the
                        // reply as though the call had succeeded.
                        success = getDefaultImpl() != null;
                        if (success) {
                            return getDefaultImpl().isSupported();
                        }
                    }
                    reply.readException();
                    // An int result of 0 maps to false and any nonzero value maps to true.
                    int result = reply.readInt();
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
       public static OaidInterfaceV2 getDefaultImpl() {
            return OidProxyV2.sDefaultImpl;
        }
    }
}
