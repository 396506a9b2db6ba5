package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.mobilead.antifraud.deviceid.BaseIdProvider;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A vendor's way to read the device id. A reader gives the id under one of the step's two names (fetchId in this
 * package, readId in deviceinfo.identifier); it is a BaseIdProvider too, so DeviceIdManager and DeviceInfoCollector
 * read it the same way: on a worker thread, waiting at most the given time.
 */
public abstract class BaseIdReader extends BaseIdProvider {

    public String fetchId() {
        return readId();
    }

    public String readId() {
        return fetchId();
    }

    @Override
    public String getDeviceId() {
        return fetchId();
    }

    /** The id, or "" when none came within the time. */
    public String readId(long timeoutMs) {
        return getDeviceId(timeoutMs);
    }

    /** Binds the vendor's id service, reads the id over its binder and unbinds; "" when it can't. */
    protected static String readBound(Context context, Intent intent, BinderReader reader) {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    return reader.read(binders.take());
                } finally {
                    context.unbindService(connection);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Reads the id over a bound service's binder. */
    protected interface BinderReader {
        String read(IBinder binder) throws Exception;
    }
}
