/*
 * Lazily resolves and caches OAID, VAID and a device type in one process-wide instance. Callers
 * must call setContext before the getters, since each getter works from the stored context. On
 * devices whose manufacturer passes isTargetManufacturer, the getters read through DeviceIdHelper.
 * On other devices they call initIdentifiers, which either reads an advertising ID directly or
 * starts MdidSdkHelper with a proxy listener and registers a DeviceIdCallback. Those callbacks
 * later fill oaid, vaid and success through the static setters, so a first getter call can return
 * an empty value that a later call returns filled.
 */
package com.vivo.mobilead.deviceid;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.advertising.AdvertisingIdReader;
import com.vivo.mobilead.cache2.DeviceIdHelper;
import com.vivo.mobilead.rom.util.DeviceIdCallback;
import com.vivo.mobilead.rom.util.CallbackRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.LogSink;

/**
 * 获取设备的 OAID 与 VAID
 */
public class IdentifierManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly constructed instance.
     */
    private static volatile IdentifierManager instance;

    private Context context;

    /**
     * -1 means unresolved. Only matching manufacturers ever replace it, so on other devices
     * getDeviceType keeps returning -1.
     */
    private int deviceType = -1;

    private String oaid;

    private String vaid;

    private boolean success;

    /**
     * Set at the start of initIdentifiers and never cleared, so a failed initialization is not
     * retried.
     */
    private volatile boolean initStarted = false;

    private IdentifierManager() {
    }

    public static IdentifierManager getInstance() {
        if (null == instance) {
            synchronized (IdentifierManager.class) {
                if (null == instance) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context, or one without an application context, is ignored and the earlier context is
     * kept. The given context itself is stored, not its application context.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * Registered in initIdentifiers. A success sets success and overwrites oaid; a failure only
     * clears success and leaves any earlier oaid in place.
     */
    private DeviceIdCallback callback = new DeviceIdCallback() {
        @Override
        public void onSuccess(String oaid) {
            setSuccess(IdentifierManager.this, true);
            setOaid(IdentifierManager.this, oaid);
        }

        @Override
        public void onFailure(Exception e) {
            setSuccess(IdentifierManager.this, false);
        }
    };

    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        return StringDecoderB.decode(new byte[]{}, 0).equalsIgnoreCase(brand);
    }

    /**
     * queryDeviceType never returns -1, so after one resolution the value is cached for good.
     */
    public int getDeviceType() {
        if (deviceType == -1) {
            if (isTargetManufacturer()) {
                deviceType = queryDeviceType(context);
            }
        }
        return deviceType;
    }

    /**
     * On other manufacturers this returns whatever oaid holds once initIdentifiers returns. That
     * value may still be empty until a listener or callback sets it.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceIdHelper.getOaid(context);
            } else {
                initIdentifiers(context);
            }
        }
        return oaid;
    }

    /**
     * These static setters let the anonymous callback and proxy classes write the fields; each
     * returns the value it stored.
     */
    public static String setOaid(IdentifierManager manager, String oaid) {
        manager.oaid = oaid;
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceIdHelper.getVaid(context);
            } else {
                initIdentifiers(context);
            }
        }
        return vaid;
    }

    public static String setVaid(IdentifierManager manager, String vaid) {
        manager.vaid = vaid;
        return vaid;
    }

    public static boolean setSuccess(IdentifierManager manager, boolean success) {
        manager.success = success;
        return success;
    }

    public void initIdentifiers(Context context) {
        if (initStarted) {
            return;
        }
        try {
            // The flag is set before any work, so an exception thrown later still blocks a second
            // run.
            initStarted = true;
            //23的位置不进行反射
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                // 目标品牌先直接读取 OAID，读到则不再调用 SDK
                if (isTargetBrand()) {
                    // Class.forName throws when the class is absent, which skips the direct read.
                    // Every throwable is swallowed so that the SDK path below can still run.
                    try {
                        String className = StringDecryptor.decodeAndDecrypt(new byte[]{}, 154);
                        //这里是检测是否存在这个类
                        Class.forName(className);
                        oaid = AdvertisingIdReader.read(context);
                    } catch (Throwable t) {
                    }

                    // A non-empty direct read ends initialization here, so MdidSdkHelper is never
                    // started and the callback is never registered.
                    if (!TextUtils.isEmpty(oaid)) {
                        return;
                    }
                }
                // If any of the three class lookups fails, control jumps to the catch before
                // InitSdk, logs an error, and then still registers the callback.
                try {
                    Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 245));

                    Class.forName(StringDecoderB.decode(new byte[]{}, 68));

                    Class.forName(StringDecoderB.decode(new byte[]{}, 37));

                    // A dynamic proxy stands in for IIdentifierListener, so every listener method
                    // is routed to invoke.
                    final Object proxy = Proxy.newProxyInstance(
                            IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class},
                            new InvocationHandler() {
                                private void handleSupplier(Object arg) {
                                    if (arg instanceof IdSupplier) {
                                        IdSupplier supplier = (IdSupplier) arg;
                                        // oaid is stored before getVAID is called, so if reading
                                        // the VAID throws, the new OAID is kept.
                                        try {
                                            String oaid = supplier.getOAID();
                                            setOaid(IdentifierManager.this, oaid);
                                            String vaid = supplier.getVAID();
                                            setVaid(IdentifierManager.this, vaid);
                                        } catch (Throwable t) {
                                        }
                                    }
                                }

                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // Calls with one argument inspect args[0], calls with two
                                    // inspect args[1], and all other call shapes are ignored. The
                                    // handler always returns null.
                                    if (args != null) {
                                        if (args.length == 1) {
                                            handleSupplier(args[0]);
                                        } else if (args.length == 2) {
                                            handleSupplier(args[1]);
                                        }
                                    }
                                    return null;
                                }
                            });

                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) proxy);
                } catch (Throwable t) {
                    LogSink.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 26), StringDecryptor.decodeAndDecrypt(new byte[]{}, 243));
                }
                // This runs whether or not the SDK start succeeded, so two sources may write oaid.
                CallbackRegistry.register(context, callback);
            }

        } catch (Exception e) {
        }
    }

    /**
     * A null or empty manufacturer gives false. Otherwise the lowercased name must contain the
     * first decoded string or start with the second.
     */
    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        String manufacturerLowerCase = manufacturer.toLowerCase();
        return manufacturerLowerCase.contains(StringDecoderB.decode(new byte[]{}, 159))
                || manufacturerLowerCase.startsWith(StringDecoderB.decode(new byte[]{}, 168));
    }

    /**
     * Starts at 2, which is kept when the support state matches neither decoded value, is null, or
     * cannot be read. The two matched values give 1 and 0.
     */
    private int queryDeviceType(Context context) {
        int deviceType = 2;
        try {
            String jsonData = DeviceIdHelper.getSupportState(context);

            if (StringDecryptor.decodeAndDecrypt(new byte[]{}, 141).equals(jsonData)) {
                deviceType = 1;
            } else if (StringDecoderB.decode(new byte[]{}, 18).equals(jsonData)) {
                deviceType = 0;
            }
        } catch (Exception e) {

        }
        return deviceType;
    }
}
