/*
 * Gets an identifier string from a bound service. fetchId binds to a component whose package,
 * class and action are decoded strings, then blocks until the connection callback hands it the
 * binder through a one-slot queue. It then makes one synchronous transaction and reads a string
 * from the reply. The connection object and the queue are shared by every call, and unbinding
 * happens only after a binder was taken from the queue.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class BinderIdReader extends BaseIdReader {
    private final Context context;
    /**
     * Capacity one, so at most one binder waits between the callback's put and fetchId's take.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Runs on the thread that delivers connection callbacks and wakes the take waiting
                // in fetchId.
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public BinderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 204));
        intent.setAction(StringDecoder2.decode(new byte[]{}, 252));
        // Stays empty when binding is refused or any step of the transaction throws.
        String id = "";
        final String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, 217), packageName);
        // A false result means no connection will be delivered, so the wait is skipped and the
        // empty string is returned.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the service connection delivers its binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must be written before any arguments, as the Binder
                    // convention requires.
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 135));
                    // Flags 0 makes the call synchronous, so the reply is filled when transact
                    // returns.
                    binder.transact(3, data, reply, 0);

                    // Rethrows an exception the service wrote ahead of the string; the catch below
                    // then leaves the result empty.
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                } finally {
                    data.recycle();
                    reply.recycle();
                    // Sits in finally so the connection is released whether the read succeeded or
                    // failed.
                    context.unbindService(connection);
                }
            } catch (Exception e) {
            }
        }
        return id;
    }
}
