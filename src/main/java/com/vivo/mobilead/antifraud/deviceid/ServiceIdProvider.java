/*
 * The connection callback hands the service binder to queryId through a one-slot blocking queue,
 * so queryId waits in take() until binding completes. Connection callbacks arrive on the main
 * thread, so calling queryId there would wait forever. Any failure leaves the result as an empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdProvider extends BaseIdProvider {
    /**
     * Capacity one: a second connection before the first binder is taken makes put block inside
     * the callback.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private Context context;

    public ServiceIdProvider(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder service) {
                try {
                    ServiceIdProvider.this.binderQueue.put(service);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    // Binds to the id service and reads the id through a raw binder transaction.
    @Override
    public final String queryId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoderB.decode(new byte[]{}, 240));
        intent.setComponent(new ComponentName(StringDecoderB.decode(new byte[]{}, 229), StringDecryptor.decodeAndDecrypt(new byte[]{}, 57)));
        boolean isBinded = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        String str = "";
        if (isBinded) {
            try {
                // No timeout: if binding succeeds but the service never connects, this call never
                // returns.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoderB.decode(new byte[]{}, 71));
                    // Standard binder wire format: interface token first, transaction code 3, then
                    // readException rethrows any remote error before the string reply is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    str = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable e) {
                }
                // Both parcels go back to the pool whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return str;
    }
}
