/*
 * Obtains an identifier by binding to a decoded service component and issuing one raw Binder
 * transaction. The connection callback hands the binder to the calling thread through a one-slot
 * queue. getDeviceId blocks until it arrives, writes a decoded interface token, sends transaction
 * code 3, reads a string reply and unbinds. A failed bind or a failure during the transaction
 * returns an empty string.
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

/**
 * 通过 Service + Binder 获取
 */
public final class ServiceBinderIdProvider extends BaseIdProvider {

    private final Context context;
    private ServiceConnection connection;
    /**
     * Capacity one: the callback's put waits while a binder is still queued, and take waits until
     * one arrives.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderIdProvider(Context context) {
        this.context = context;
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    binderQueue.put(iBinder);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
    }

    // 绑定服务，经 Binder 事务读取字符串结果
    @Override
    public final String getDeviceId() {
        String servicePackageName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 128);
        String serviceClassName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 159);
        Intent intent = new Intent();
        intent.setClassName(servicePackageName, serviceClassName);
        intent.setAction(StringDecoderB.decodeAndDecrypt(new byte[]{}, 102));
        String packageName = this.context.getPackageName();
        // The caller's own package name travels with the bind intent as a decoded extra.
        intent.putExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 249), packageName);
        // A false result means the service could not be bound, and nothing is sent.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoderB.decodeAndDecrypt(new byte[]{}, 3));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows a failure reported by the remote side, so the catch
                    // below also handles remote errors.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return result;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
