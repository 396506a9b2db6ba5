/*
 * Singleton that decides whether the SDK may use each kind of device data and, when it may,
 * fetches that data. Each question goes through safeController, which asks the media's
 * VCustomController when one is set. When none is set, or when the controller throws, it falls
 * back to AdManager3's authorization and mode or to fixed answers. checkPermission and
 * resolveValue pick one of four flag/value mask pairs by authorization and mode 1; a set bit in
 * the value mask lets the flag mask decide, otherwise the controller's answer decides.
 * setController loads the masks from AdConfigManager, and the set…Config methods change them and
 * persist them.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class DeviceInfoManager {
    /**
     * There are four flag/value pairs, one for each combination of authorized and mode 1. The
     * fields are volatile, so a write from setController or a setter is seen on other threads.
     * Every value mask starts at 0, so until the masks are loaded each bit test on a value mask is
     * false and the caller's default answer decides.
     */
    private volatile int cfgPrimaryFlag = 3899;
    private volatile int cfgPrimaryValue = 0;
    private volatile int cfgSecondaryFlag = 3347;
    private volatile int cfgSecondaryValue = 0;
    private volatile int cfgTertiaryFlag = 3899;
    private volatile int cfgTertiaryValue = 0;
    private volatile int cfgQuaternaryFlag = 3355;
    private volatile int cfgQuaternaryValue = 0;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile DeviceInfoManager instance = null;
    /**
     * Null until setController is called; the getRaw methods read it directly, and everything else
     * goes through safeController.
     */
    private VCustomController customController;

    // Delegates to the custom controller and falls back to fixed defaults when it is missing or fails
    private VCustomController safeController = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            try {
                // With no controller, location use follows AdManager3's authorization, and the
                // catch gives the same answer when the controller throws.
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseLocation() : com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized();
            } catch (Exception e) {
                return com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized();
            }
        }

        @Override
        public VLocation getLocation() {
            try {
                // super.getLocation is VCustomController's own default, used both when no
                // controller is set and when the controller throws.
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.getLocation() : super.getLocation();
            } catch (Exception e) {
                return super.getLocation();
            }
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                // IMEI defaults to false, as do MAC and app list below; phone state, personal
                // recommendation and external write default to true.
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseImsi() : false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUsePhoneState() : true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseAndroidId() : com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized();
            } catch (Exception e) {
                return com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized();
            }
        }

        @Override
        public boolean isCanUseMac() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseMac() : false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public String getImei() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.getImei() : super.getImei();
            } catch (Exception e) {
                return super.getImei();
            }
        }

        @Override
        public String getOaid() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.getOaid() : super.getOaid();
            } catch (Exception e) {
                return super.getOaid();
            }
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseApplist() : false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanPersonalRecommend() : true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseWriteExternal() : true;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        public boolean isCanUseIp() {
            try {
                // Without a controller, IP use is refused only in mode 1.
                return DeviceInfoManager.this.customController != null ? DeviceInfoManager.this.customController.isCanUseIp() : com.vivo.mobilead.manager.AdManager3.getInstance().getMode() != 1;
            } catch (Exception e) {
                return com.vivo.mobilead.manager.AdManager3.getInstance().getMode() != 1;
            }
        }
    };

    private DeviceInfoManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }

        return instance;
    }

    public boolean isIpAllowed() {
        // The same controller answer is passed for all four pairs, so whichever pair applies falls
        // back to it; each argument is a separate controller call.
        return this.checkPermission(2, this.safeController.isCanUseIp(), this.safeController.isCanUseIp(), this.safeController.isCanUseIp(), this.safeController.isCanUseIp());
    }

    public boolean isAppListAllowed() {
        return this.checkPermission(3, this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist(), this.safeController.isCanUseApplist());
    }

    public boolean isControllerSet() {
        return this.customController != null;
    }

    public boolean isPhoneStateAllowed() {
        return this.checkPermission(4, this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState());
    }

    public boolean isLocationAllowed() {
        return this.checkPermission(5, this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation());
    }

    public boolean isExternalWriteAllowed() {
        return this.checkPermission(6, this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal(), this.safeController.isCanUseWriteExternal());
    }

    public boolean isMacAllowed() {
        return this.checkPermission(1, this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac());
    }

    public boolean isPersonalRecommendAllowed() {
        // No mask is applied here: only the controller's answer, or its default of true, counts.
        return this.safeController.isCanPersonalRecommend();
    }

    public boolean isOaidAllowed() {
        // Every default is true, so this returns false only when the chosen value mask has bit 10
        // set and the flag mask does not.
        return this.checkPermission(10, true, true, true, true);
    }

    public boolean isNetworkAndMacAllowed() {
        // Short-circuits, so MAC is not checked when IP is refused.
        return this.isIpAllowed() && this.isMacAllowed();
    }

    // The value mask decides whether the stored flag applies; otherwise the given default is used
    public boolean checkPermission(int key, boolean val1, boolean val2, boolean val3, boolean val4) {
        // Authorized with mode 1 uses the primary pair and val1, and authorized in any other mode
        // uses the tertiary pair and val3. Unauthorized uses the secondary pair and val2 in mode
        // 1, and otherwise the quaternary pair and val4.
        if (com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized()) {
            if (com.vivo.mobilead.manager.AdManager3.getInstance().getMode() == 1) {
                // Example: with value mask 2, flag 0 and key 2, the test reads bit 1, which is set
                // in the value mask, so the flag's clear bit returns false whatever val1 is.
                if (this.isSlotEnabled(this.cfgPrimaryValue, key)) {
                    return this.isSlotEnabled(this.cfgPrimaryFlag, key);
                } else {
                    return val1;
                }
            } else if (this.isSlotEnabled(this.cfgTertiaryValue, key)) {
                return this.isSlotEnabled(this.cfgTertiaryFlag, key);
            } else {
                return val3;
            }
        } else if (com.vivo.mobilead.manager.AdManager3.getInstance().getMode() == 1) {
            if (this.isSlotEnabled(this.cfgSecondaryValue, key)) {
                return this.isSlotEnabled(this.cfgSecondaryFlag, key);
            } else {
                return val2;
            }
        } else if (this.isSlotEnabled(this.cfgQuaternaryValue, key)) {
            return this.isSlotEnabled(this.cfgQuaternaryFlag, key);
        } else {
            return val4;
        }
    }

    public String getValidImei() {
        String imei = this.getDeviceId();
        // An empty id, or one equal to the first marker string, falls through to the cached IMEI.
        // Either candidate that is empty or equal to the second marker is replaced by a third
        // fixed string.
        if (!TextUtils.isEmpty(imei) && !StringDecoderB.decode(new byte[0], 144).equals(imei)) {
            return !TextUtils.isEmpty(imei) && !TextUtils.equals(StringDecoderB.decode(new byte[0], 239), imei) ? imei : StringDecoderB.decode(new byte[0], 74);
        } else {
            imei = com.vivo.mobilead.manager.AdConfigManager.getInstance().getCachedImei();
            return !TextUtils.isEmpty(imei) && !TextUtils.equals(StringDecoderB.decode(new byte[0], 239), imei) ? imei : StringDecoderB.decode(new byte[0], 74);
        }
    }

    public int getPersonalRecommendFlag() {
        return this.isPersonalRecommendAllowed() ? 1 : 0;
    }

    private boolean isSlotEnabled(int val, int key) {
        // Key -101 shares key 10's bit, so the default id follows the same mask bit as the OAID.
        if (key == -101) {
            key = 10;
        }

        return this.extractBit(val, key) != 0;
    }

    // Field n is stored in bit (n - 1)
    private int extractBit(int val, int n) {
        // Parsed as (val >> (n - 1)) & 1. For val 6 (binary 110), n 2 gives 1 and n 1 gives 0; key
        // 10 reads the bit worth 512.
        return val >> n - 1 & 1;
    }

    public VLocation getLocation2() {
        return this.safeController.getLocation();
    }

    /**
     * Stores the controller, starts DeviceIdProvider with AdManager3's context and loads all eight
     * masks. When nothing is stored, it uses the same defaults as the field initializers; until
     * this runs, the masks keep those initial values.
     */
    public void setController(VCustomController controller) {
        this.customController = controller;
        DeviceIdProvider.getInstance().init(com.vivo.mobilead.manager.AdManager3.getInstance().getContext());
        this.cfgPrimaryFlag = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecryptor.decodeAndDecrypt(new byte[0], 42), 3899);
        this.cfgPrimaryValue = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecryptor.decodeAndDecrypt(new byte[0], 110), 0);
        this.cfgSecondaryFlag = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecryptor.decodeAndDecrypt(new byte[0], 125), 3347);
        this.cfgSecondaryValue = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecoderB.decode(new byte[0], 17), 0);
        this.cfgTertiaryFlag = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecoderB.decode(new byte[0], 89), 3899);
        this.cfgTertiaryValue = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecryptor.decodeAndDecrypt(new byte[0], 211), 0);
        this.cfgQuaternaryFlag = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecryptor.decodeAndDecrypt(new byte[0], 166), 3355);
        this.cfgQuaternaryValue = com.vivo.mobilead.manager.AdConfigManager.getInstance().getInt(StringDecoderB.decode(new byte[0], 253), 0);
    }

    /**
     * Chooses the pair the same way checkPermission does, but returns a value: the identifier
     * itself or defVal.
     */
    private String resolveValue(int field, String defVal, boolean val1, boolean val2, boolean val3, boolean val4) {
        if (com.vivo.mobilead.manager.AdManager3.getInstance().isAuthorized()) {
            if (com.vivo.mobilead.manager.AdManager3.getInstance().getMode() == 1) {
                return this.resolveWithFallback(this.cfgPrimaryValue, this.cfgPrimaryFlag, field, defVal, val1);
            } else {
                return this.resolveWithFallback(this.cfgTertiaryValue, this.cfgTertiaryFlag, field, defVal, val3);
            }
        } else if (com.vivo.mobilead.manager.AdManager3.getInstance().getMode() == 1) {
            return this.resolveWithFallback(this.cfgSecondaryValue, this.cfgSecondaryFlag, field, defVal, val2);
        } else {
            return this.resolveWithFallback(this.cfgQuaternaryValue, this.cfgQuaternaryFlag, field, defVal, val4);
        }
    }

    private String resolveWithFallback(int value, int flag, int field, String defVal, boolean fallback) {
        // If the value bit is set, the flag bit decides between fetching and defVal; if it is
        // clear, the caller's boolean decides. Example: for getOaidSafe with every mask at 0, the
        // fallback true leads straight to fetchValue(10).
        if (this.isSlotEnabled(value, field)) {
            if (this.isSlotEnabled(flag, field)) {
                return this.fetchValue(field);
            } else {
                return defVal;
            }
        } else if (fallback) {
            return this.fetchValue(field);
        } else {
            return defVal;
        }
    }

    /**
     * Maps a field key to its DeviceIdProvider getter; any key not listed gives an empty string.
     */
    private String fetchValue(int field) {
        String result;
        switch (field) {
            case 1:
                result = DeviceIdProvider.getInstance().getMac();
                break;
            case 9:
                result = DeviceIdProvider.getInstance().getAndroidId();
                break;
            case 10:
                result = DeviceIdProvider.getInstance().getOaid();
                // An empty OAID from DeviceIdProvider is retried through safeController, which may
                // return its own default.
                if (TextUtils.isEmpty(result)) {
                    result = this.safeController.getOaid();
                }
                break;
            case 11:
                result = DeviceIdProvider.getInstance().getDeviceInfo11();
                break;
            case 12:
                result = DeviceIdProvider.getInstance().getDeviceInfo12();
                break;
            case 13:
                result = DeviceIdProvider.getInstance().getDeviceSerial();
                break;
            case 14:
                result = DeviceIdProvider.getInstance().getDeviceInfo14();
                break;
            case -101:
                result = String.valueOf(DeviceIdProvider.getInstance().getDefaultId());
                break;
            // The position of the default label does not matter in a switch: keys 4 and 5 below
            // still reach their cases, and 5 needs no break because it is last.
            default:
                result = "";
                break;
            case 4:
                result = DeviceIdProvider.getInstance().getImei();
                break;
            case 5:
                result = DeviceIdProvider.getInstance().getLocation();
        }

        return result;
    }

    public void uploadDeviceInfo() {
        // Each branch runs only when AdSdkChecker reports the matching SDK ready; the first passes
        // the app-list decision to SdkStarter as its log flag.
        if (AdSdkChecker.isGdtSdkReadyAlt()) {
            SdkStarter.setLogEnabled(this.isAppListAllowed());
        }

        if (AdSdkChecker.isTtSdkReadyB()) {
            AdSdkManager.updateConfig();
        }

    }

    public String getOaidSafe() {
        // Returns an empty string when refused; every fallback is true, so with unset masks the
        // OAID is fetched.
        return this.resolveValue(10, "", true, true, true, true);
    }

    public String getDeviceInfo11() {
        // Differs from its neighbours only in val2: when unauthorized in mode 1 with no value bit
        // set, nothing is fetched.
        return this.resolveValue(11, "", true, false, true, true);
    }

    public String getDeviceInfo12() {
        return this.resolveValue(12, "", true, true, true, true);
    }

    public String getDeviceInfo14() {
        return this.resolveValue(14, "", true, true, true, true);
    }

    public String getMacAddress() {
        return this.resolveValue(1, "", this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac(), this.safeController.isCanUseMac());
    }

    public String getAndroidId() {
        return this.resolveValue(9, "", this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId(), this.safeController.isCanUseAndroidId());
    }

    public String getDeviceSerial() {
        return this.resolveValue(13, "", true, true, true, true);
    }

    public String getImei2() {
        return this.safeController.getImei();
    }

    public String getDefaultId() {
        // A refusal yields String.valueOf(-1), that is -1, rather than an empty string.
        return this.resolveValue(-101, String.valueOf(-1), true, true, true, true);
    }

    public String getDeviceId() {
        // defVal is the controller's IMEI from getImei2, computed before the decision, so the
        // controller is asked even when the provider's IMEI is returned.
        return this.resolveValue(4, this.getImei2(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState(), this.safeController.isCanUsePhoneState());
    }

    public String getLocationInfo() {
        VLocation location = this.getLocation2();
        String fallback = "";
        if (location != null) {
            // The fallback text is the longitude, a fixed separator and then the latitude, taken
            // from the controller or from its default location.
            fallback = location.getLng() + StringDecoderB.decode(new byte[0], 65) + location.getLat();
        }

        return this.resolveValue(5, fallback, this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation(), this.safeController.isCanUseLocation());
    }

    /**
     * Return values are dropped; each getter still runs its permission checks and its provider or
     * controller calls, and uploadDeviceInfo runs last.
     */
    public void prefetchAll() {
        this.getMacAddress();
        this.getDeviceId();
        this.getLocationInfo();
        this.getAndroidId();
        this.getOaidSafe();
        this.getDeviceInfo11();
        this.getDefaultId();
        this.getDeviceInfo14();
        this.getDeviceSerial();
        this.getDeviceInfo12();
        this.uploadDeviceInfo();
    }

    /**
     * val1 becomes the flag mask and val2 the value mask. Both are set in memory before being
     * written with AdConfigManager.putInt, and the other three setters follow the same order for
     * their own pair.
     */
    public void setPrimaryConfig(int val1, int val2) {
        this.cfgPrimaryFlag = val1;
        this.cfgPrimaryValue = val2;
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecryptor.decodeAndDecrypt(new byte[0], 120), val1);
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 196), val2);
    }

    public void setSecondaryConfig(int val1, int val2) {
        this.cfgSecondaryFlag = val1;
        this.cfgSecondaryValue = val2;
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecryptor.decodeAndDecrypt(new byte[0], 124), val1);
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 207), val2);
    }

    public void setTertiaryConfig(int val1, int val2) {
        this.cfgTertiaryFlag = val1;
        this.cfgTertiaryValue = val2;
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 185), val1);
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 247), val2);
    }

    public void setQuaternaryConfig(int val1, int val2) {
        this.cfgQuaternaryFlag = val1;
        this.cfgQuaternaryValue = val2;
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 88), val1);
        com.vivo.mobilead.manager.AdConfigManager.getInstance().putInt(StringDecoderB.decode(new byte[0], 82), val2);
    }

    public String getRawLocationString() {
        // Unlike safeController, these methods read the controller directly, so its exceptions
        // reach the caller and no fallback applies. Without a controller they give an empty
        // string, as this one also does for a null location.
        if (this.customController != null) {
            VLocation loc = this.customController.getLocation();
            if (loc != null) {
                // Latitude comes first here, the opposite order to the fallback in
                // getLocationInfo.
                return loc.getLat() + StringDecryptor.decodeAndDecrypt(new byte[0], 86) + loc.getLng();
            }
        }

        return "";
    }

    public String getRawOaid() {
        return this.customController != null ? this.customController.getOaid() : "";
    }

    public String getRawImei() {
        return this.customController != null ? this.customController.getImei() : "";
    }

    // The names the request's device parameters read.
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public String getAppVersion() {
        return DeviceInfo2.getVersionName();
    }

    public String getVaid() {
        // Comes from DeviceIdManager and is not gated by any mask.
        return com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getVaid();
    }

    public String getImei() {
        // Goes through the masked getDeviceId, not the controller's raw IMEI; getLocation below
        // likewise goes through getLocationInfo.
        return getDeviceId();
    }

    public String getLocation() {
        return getLocationInfo();
    }

    /** One id for this run of the app. */
    public String getSessionId() {
        return sessionId;
    }

    /** When the device booted (ms since the epoch). */
    public long getBootTime() {
        // Wall-clock time minus the time since boot, including sleep. Now 1,000,000 and elapsed
        // 400,000 give 600,000, and changing the wall clock moves the result.
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }

    /** The media set no privacy choices: the SDK keeps to the restricted defaults. */
    public boolean isPrivacyRestricted() {
        // Stays true until setController receives a non-null controller.
        return !isControllerSet();
    }

    public com.vivo.ad.model.AdDimension getDimension(android.content.Context context) {
        // Built fresh on each call from the screen width and height that DensityUtils reports for
        // the given context.
        return new com.vivo.ad.model.AdDimension(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
    }
}
