/*
 * Caches three device identifiers and a support code in a lazily created singleton. On devices
 * whose manufacturer matches decoded strings, the getters read values synchronously through
 * DeviceIdHelper. Elsewhere they start MdidSdkHelper.InitSdk, whose listener fills the fields, and
 * a callback registered with CallbackRegistry can also supply the OAID. setContext should come
 * first, because the getters pass the stored context on. Getters return whatever the field holds
 * at that moment, so an early call may return null.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.rom.util.CallbackRegistry;
import com.vivo.mobilead.rom.util.DeviceIdCallback;
import com.vivo.mobilead.cache2.DeviceIdHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.log.LogHelper;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Manages the OAID, the VAID and the support status of the device.
 */
public class DeviceIdManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile DeviceIdManager instance;
    private String oaid;
    private String vaid;
    private String aaid;
    private Context context;
    private boolean loaded;
    /**
     * -1 means not yet resolved; it is resolved only on matching devices, so elsewhere it stays
     * -1.
     */
    private int supportCode = -1;
    /**
     * Prevents overlapping initSdk calls; it is cleared when the SDK listener runs or when the SDK
     * start throws.
     */
    private volatile boolean initializing = false;
    /**
     * Registered in initSdk; a success overwrites oaid, whatever path set it before.
     */
    private DeviceIdCallback callback = new DeviceIdCallback() {
        @Override
        public void onSuccess(String oaid) {
            loaded = true;
            DeviceIdManager.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            loaded = false;
        }
    };


    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context) {
        // Returns at once while an earlier start is still waiting for its listener.
        if (initializing) {
            return;
        }
        try {
            initializing = true;
            try {
                // A missing class throws here, which skips InitSdk and lands in the catch that
                // resets the flag.
                Class.forName(StringDecoder2.decode(new byte[]{}, 108));
                Class.forName(StringDecoder2.decode(new byte[]{}, 170));
                Class.forName(StringDecoder2.decode(new byte[]{}, 193));
                // The listener is proxied so that both one- and two-argument callback variants are handled
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // With no arguments or more than two, no field changes, but the flag is
                        // still cleared so a later call can start again.
                        if (args != null) {
                            if (args.length == 1) {
                                handleSupplier(args[0]);
                            } else if (args.length == 2) {
                                handleSupplier(args[1]);
                            }
                        }
                        initializing = false;
                        return null;
                    }

                    private void handleSupplier(Object o) {
                        if (o instanceof IdSupplier) {
                            IdSupplier supplier = (IdSupplier) o;
                            // If one getter throws, the remaining reads are skipped and the fields
                            // already read keep their new values.
                            try {
                                oaid = supplier.getOAID();
                                vaid = supplier.getVAID();
                                aaid = supplier.getAAID();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }));
            } catch (Throwable t) {
                initializing = false;
                LogHelper.logError(StringDecoder.decodeString(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 76));
            }
            // Reached whether or not the SDK path failed, so the callback route is still set up.
            CallbackRegistry.register(context, callback);
        } catch (Exception ignored) {
        }
    }

    private int resolveSupportCode(Context context) {
        try {
            String state = DeviceIdHelper.getSupportState(context);
            // The state is compared against two decoded values; anything else, including null or
            // an exception, maps to 2.
            if (StringDecoder.decodeString(new byte[]{}, 236).equals(state)) {
                return 1;
            }
            if (StringDecoder.decodeString(new byte[]{}, 165).equals(state)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }

    private static boolean isVendorDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // The manufacturer is lowercased, then matched either by substring or by prefix.
        return manufacturer.toLowerCase().contains(StringDecoder.decodeString(new byte[]{}, 252))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decodeString(new byte[]{}, 153));
    }

    public void setContext(Context context) {
        // Stores the given context itself, not its application context; null, or a context without
        // one, keeps the previous value.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public String getOaid() {
        // A null or empty value triggers a fetch, and a non-empty value is kept for later calls.
        if (TextUtils.isEmpty(oaid)) {
            if (isVendorDevice()) {
                oaid = DeviceIdHelper.getOaid(context);
            } else {
                // This path fills oaid only from the listener, so the return below may still be
                // null or empty unless the listener has already run.
                initSdk(context);
            }
        }
        return oaid;
    }

    public int getSupportCode() {
        // Cached once resolved; on other devices the -1 comes back unchanged.
        if (supportCode == -1 && isVendorDevice()) {
            supportCode = resolveSupportCode(context);
        }
        return supportCode;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isVendorDevice()) {
                vaid = DeviceIdHelper.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    public String getAaid() {
        // Filled only by the SDK listener and never fetched here; on matching devices the getters
        // don't call initSdk, so it stays null there unless initSdk was called directly.
        return aaid;
    }
}
