/*
 * Binds to one fixed service component and waits for its binder, then fetches the identifier with
 * a raw binder transaction. The ServiceConnection callback puts the binder into a one-slot queue
 * and readId blocks on take, so the two meet through that queue. A failed bind, or any failure
 * during the transaction, returns the empty string.
 */
package com.vivo.mobilead.antifraud.deviceinfo.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringguard.runtime.core.text.codec.StringCipher;

public final class ServiceIdReader extends BaseIdReader {

    /**
     * Capacity 1 holds a single binder; a second put before a take would block the callback.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private ServiceConnection connection;
    private Context context;

    public ServiceIdReader(Context context) {
        this.binderQueue = new LinkedBlockingQueue(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    getBinderQueue(ServiceIdReader.this).put(binder);
                } catch (Exception e) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    /**
     * Gives the anonymous ServiceConnection access to the queue of the given reader.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdReader idReader) {
        return idReader.binderQueue;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setAction(StringCipher.decodeString(new byte[]{}, 253));
        intent.setComponent(new ComponentName(StringCipher.decodeString(new byte[]{}, 182),
                StringCipher.decodeString(new byte[]{}, 113)));
        boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        String id = "";
        if (bound) {
            try {
                // Take blocks with no timeout until onServiceConnected runs. Because connection
                // callbacks arrive on the main thread by default, readId has to be called from
                // another thread, or it waits forever.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // Ask the bound service for the identifier through a raw binder transaction.
                try {
                    data.writeInterfaceToken(StringCipher.decodeString(new byte[]{}, 231));
                    // Flags 0 makes this a two-way call that waits until the service has filled
                    // the reply.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, which the catch
                    // turns into an empty id.
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable e) {
                }
                // The parcels are recycled after the inner try whether the transaction succeeded
                // or not.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }

        return id;
    }
}
