/*
 * Decides which device identifiers and capabilities the ad code may use, and returns either the
 * real value or a substitute. It keeps four mask/value pairs of bit flags, one for each
 * combination of AdConfigManager's permission switch (on or off) and mode (1 or other). The
 * set*Flags methods update one pair and store it through AdManager. setCustomController installs
 * the host's controller and reloads all four pairs from AdManager storage, with the field
 * initializers as defaults. For an item id, a set bit in the chosen value means the mask bit gives
 * the answer; otherwise a per-call default decides, mostly taken from fallbackController. The
 * string getters turn an allowed result into a DeviceInfoCache lookup.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PrivacyInfoManager {

    /**
     * Lazily created singleton. volatile makes the double-checked locking in getInstance publish a
     * fully built instance to other threads.
     */
    private static volatile PrivacyInfoManager instance;
    /**
     * Host-supplied controller, null until setCustomController. fallbackController asks it first.
     */
    private VCustomController customController;

    /**
     * Pair used when permissions are enabled and mode is 1. While a value is 0, every
     * isBitSet(value, id) is false, so the per-call defaults decide and the mask is never
     * consulted.
     */
    private volatile int primaryMask = 3903;
    private volatile int primaryValue = 0;

    /**
     * Pair used when permissions are disabled and mode is 1.
     */
    private volatile int secondaryMask = 3351;
    private volatile int secondaryValue = 0;

    /**
     * Pair used when permissions are enabled and mode is not 1.
     */
    private volatile int tertiaryMask = 3903;
    private volatile int tertiaryValue = 0;

    /**
     * Pair used when permissions are disabled and mode is not 1.
     */
    private volatile int defaultMask = 3359;
    private volatile int defaultValue = 0;

    /**
     * Each method returns the custom controller's answer when one is set and does not throw.
     * Exceptions are swallowed, so a failing host implementation falls back to the built-in
     * default instead of propagating. The defaults are true for personal recommendation, app list,
     * phone state and external writes, and false for IMSI and MAC. Android ID and location follow
     * the permission switch, IP is allowed unless mode is 1, and IMEI and location come from the
     * superclass.
     */
    private VCustomController fallbackController = new VCustomController() {

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception ignore) {
            }
            return super.getImei();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception ignore) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception ignore) {
            }
            return AdConfigManager.getInstance().isPermissionEnabled();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception ignore) {
            }
            return false;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception ignore) {
            }
            // With no controller, mode 1 denies IP use and every other mode allows it.
            return AdConfigManager.getInstance().getMode() != 1;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception ignore) {
            }
            return AdConfigManager.getInstance().isPermissionEnabled();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception ignore) {
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception ignore) {
            }
            return true;
        }
    };

    private PrivacyInfoManager() {
    }

    public static PrivacyInfoManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyInfoManager.class) {
                if (instance == null) {
                    instance = new PrivacyInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取 v 的第 pos 位（从 1 开始计数）
     */
    private int bitAt(int v, int pos) {
        // Positions count from 1, so positions 1 to 32 cover an int. For example, bitAt(10, 2)
        // computes (10 >> 1) & 1 = 5 & 1 = 1.
        return (v >> (pos - 1)) & 1;
    }

    // -101 按第 10 位处理
    private boolean isBitSet(int v, int pos) {
        // The id -101 used by getFallbackValue shares bit 10 with id 10. One flag therefore gates
        // both getFallbackValue and getCategoryValue10 and isCategory10Allowed.
        if (pos == -101) pos = 10;
        return bitAt(v, pos) != 0;
    }

    /**
     * Updates the in-memory pair first, so later decisions use it at once, then writes mask and
     * value through AdManager under separately decoded keys.
     */
    public void setPrimaryFlags(int mask, int value) {
        this.primaryMask = mask;
        this.primaryValue = value;

        AdManager.getInstance().putInt(
                StringDecoder.decodeString(new byte[]{}, 109),
                mask
        );
        AdManager.getInstance().putInt(
                StringDecoder2.decode(new byte[]{}, 173),
                value
        );
    }

    /**
     * Same as setPrimaryFlags, for the permission-off, mode-1 pair.
     */
    public void setSecondaryFlags(int mask, int value) {
        this.secondaryMask = mask;
        this.secondaryValue = value;

        AdManager.getInstance().putInt(
                StringDecoder2.decode(new byte[]{}, 135),
                mask
        );
        AdManager.getInstance().putInt(
                StringDecoder.decodeString(new byte[]{}, 236),
                value
        );
    }

    /**
     * Same as setPrimaryFlags, for the permission-on, other-mode pair.
     */
    public void setTertiaryFlags(int mask, int value) {
        this.tertiaryMask = mask;
        this.tertiaryValue = value;

        AdManager.getInstance().putInt(
                StringDecoder.decodeString(new byte[]{}, 129),
                mask
        );
        AdManager.getInstance().putInt(
                StringDecoder2.decode(new byte[]{}, 46),
                value
        );
    }

    /**
     * Same as setPrimaryFlags, for the permission-off, other-mode pair.
     */
    public void setDefaultFlags(int mask, int value) {
        this.defaultMask = mask;
        this.defaultValue = value;

        AdManager.getInstance().putInt(
                StringDecoder2.decode(new byte[]{}, 143),
                mask
        );
        AdManager.getInstance().putInt(
                StringDecoder2.decode(new byte[]{}, 15),
                value
        );
    }

    /**
     * Replaces the controller that fallbackController delegates to; null restores the built-in
     * defaults.
     */
    public void setCustomController(VCustomController controller) {
        this.customController = controller;

        // buildValueById reads DeviceInfoCache, which is initialized here with AdConfigManager's
        // context before the flags are reloaded.
        DeviceInfoCache.getInstance().init(AdConfigManager.getInstance().getContext());

        // 读取已保存的标志位，未保存时使用默认值
        primaryMask = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 207),
                3903
        );
        // Each read uses the same default as the field initializer, so with nothing stored the
        // pairs return to their initial state.
        primaryValue = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 190),
                0
        );
        secondaryMask = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 55),
                3351
        );
        secondaryValue = AdManager.getInstance().getInt(
                StringDecoder.decodeString(new byte[]{}, 191),
                0
        );

        tertiaryMask = AdManager.getInstance().getInt(
                StringDecoder.decodeString(new byte[]{}, 109),
                3903
        );
        tertiaryValue = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 209),
                0
        );
        defaultMask = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 94),
                3359
        );
        defaultValue = AdManager.getInstance().getInt(
                StringDecoder2.decode(new byte[]{}, 56),
                0
        );
    }

    /**
     * 通用字符串解析
     */
    private String resolveStringItem(int id, String blackDefault, boolean primaryDecision,
                                     boolean secondaryDecision,
                                     boolean tertiaryDecision,
                                     boolean defaultDecision) {
        // Chooses the pair and the matching default by permission switch, then mode.
        // primaryDecision is used for on/1, tertiaryDecision for on/other, secondaryDecision for
        // off/1 and defaultDecision for off/other. blackDefault is the string returned when access
        // is denied.
        if (AdConfigManager.getInstance().isPermissionEnabled()) {
            if (AdConfigManager.getInstance().getMode() == 1) {
                return resolveStringByMask(primaryValue, primaryMask, id, blackDefault, primaryDecision);
            } else {
                return resolveStringByMask(tertiaryValue, tertiaryMask, id, blackDefault, tertiaryDecision);
            }
        } else {
            if (AdConfigManager.getInstance().getMode() == 1) {
                return resolveStringByMask(secondaryValue, secondaryMask, id, blackDefault, secondaryDecision);
            } else {
                return resolveStringByMask(defaultValue, defaultMask, id, blackDefault, defaultDecision);
            }
        }
    }

    /**
     * Rule: if the value bit for id is set, the mask bit decides; otherwise decision does. Allowed
     * yields buildValueById(id), denied yields whiteDefault. Example: value 16 and mask 0 with id
     * 5 give bit 5 of value = 1 and bit 5 of mask = 0, so whiteDefault is returned.
     */
    private String resolveStringByMask(int value, int mask, int id, String whiteDefault, boolean decision) {
        if (isBitSet(value, id)) {
            if (isBitSet(mask, id)) {
                return buildValueById(id);
            } else {
                return whiteDefault;
            }
        } else {
            if (decision) {
                return buildValueById(id);
            } else {
                return whiteDefault;
            }
        }
    }

    /**
     * Ids without a case, such as 2, 3 or 6, produce an empty string. Id -101 returns the SDK
     * version as text.
     */
    private String buildValueById(int id) {
        String value = "";
        switch (id) {
            case -101:
                value = String.valueOf(DeviceInfoCache.getInstance().getSdkVersion());
                break;
            case 1:
                value = DeviceInfoCache.getInstance().getDeviceId();
                break;
            case 4:
                value = DeviceInfoCache.getInstance().getImei();
                break;
            case 5:
                value = DeviceInfoCache.getInstance().getLocation();
                break;
            case 9:
                value = DeviceInfoCache.getInstance().getAndroidId();
                break;
            case 10:
                value = DeviceInfoCache.getInstance().getBuyerId();
                break;
            case 11:
                value = DeviceInfoCache.getInstance().getOaid();
                break;
            case 12:
                value = DeviceInfoCache.getInstance().getUserAgent();
                break;
            case 13:
                value = DeviceInfoCache.getInstance().getCarrier();
                break;
            case 14:
                value = DeviceInfoCache.getInstance().getSimOperator();
                break;
        }
        return value;
    }

    /**
     * 通用判定
     */
    public boolean decidePermission(int id, boolean primaryDecision,
                                    boolean secondaryDecision,
                                    boolean tertiaryDecision,
                                    boolean defaultDecision) {
        // Same rule as resolveStringByMask, but it returns the decision itself rather than a
        // value. Ids 2, 3 and 6, which have no string getter, are checked only here.
        if (AdConfigManager.getInstance().isPermissionEnabled()) {
            if (AdConfigManager.getInstance().getMode() == 1) {
                if (isBitSet(primaryValue, id)) {
                    return isBitSet(primaryMask, id);
                } else {
                    return primaryDecision;
                }
            } else {
                if (isBitSet(tertiaryValue, id)) {
                    return isBitSet(tertiaryMask, id);
                } else {
                    return tertiaryDecision;
                }
            }
        } else {
            if (AdConfigManager.getInstance().getMode() == 1) {
                if (isBitSet(secondaryValue, id)) {
                    return isBitSet(secondaryMask, id);
                } else {
                    return secondaryDecision;
                }
            } else {
                if (isBitSet(defaultValue, id)) {
                    return isBitSet(defaultMask, id);
                } else {
                    return defaultDecision;
                }
            }
        }
    }

    // =================================
    // getValue
    // =================================

    public String getMacValue() {
        // Id 1, whose value buildValueById takes from getDeviceId. All four defaults are
        // isCanUseMac, which is false without a controller, so the result is empty unless the
        // flags or the host allow it.
        return resolveStringItem(1, "", fallbackController.isCanUseMac(), fallbackController.isCanUseMac(), fallbackController.isCanUseMac(),
                fallbackController.isCanUseMac());
    }

    public String getImeiValue() {
        // On denial this returns the controller's IMEI from getImei2. That IMEI is fetched before
        // the decision is made, even when access is allowed.
        return resolveStringItem(4, getImei2(), fallbackController.isCanUsePhoneState(), fallbackController.isCanUsePhoneState(),
                fallbackController.isCanUsePhoneState(), fallbackController.isCanUsePhoneState());
    }

    public String getLocationValue() {
        // The fallback location is built eagerly as longitude, a decoded separator and latitude.
        // It stays empty when the controller gives no location, and is returned only when id 5 is
        // denied.
        String mLocation = "";
        VLocation locationObj = getLocation2();
        if (locationObj != null) {
            mLocation = locationObj.getLng() + StringDecoder2.decode(new byte[]{}, 184) + locationObj.getLat();
        }
        return resolveStringItem(5, mLocation, fallbackController.isCanUseLocation(), fallbackController.isCanUseLocation(),
                fallbackController.isCanUseLocation(), fallbackController.isCanUseLocation());
    }

    public String getAndroidIdValue() {
        return resolveStringItem(9, "", fallbackController.isCanUseAndroidId(), fallbackController.isCanUseAndroidId(),
                fallbackController.isCanUseAndroidId(), fallbackController.isCanUseAndroidId());
    }

    public String getCategoryValue10() {
        // Ids 10, 12, 13 and 14 use true in every combination, so only stored flags can deny them.
        return resolveStringItem(10, "", true, true, true, true);
    }

    public String getCategoryValue11() {
        // Unlike its neighbours, id 11 is denied by default in the permission-off, mode-1
        // combination.
        return resolveStringItem(11, "", true, false, true, true);
    }

    public String getCategoryValue12() {
        return resolveStringItem(12, "", true, true, true, true);
    }

    public String getCategoryValue13() {
        return resolveStringItem(13, "", true, true, true, true);
    }

    public String getAdditionalId() {
        return resolveStringItem(14, "", true, true, true, true);
    }

    public String getFallbackValue() {
        // Resolved through bit 10 (see isBitSet); on denial it returns the string "-1".
        return resolveStringItem(-101, String.valueOf(-1), true, true, true, true);
    }

    public boolean isMacAllowed() {
        return decidePermission(1, fallbackController.isCanUseMac(), fallbackController.isCanUseMac(), fallbackController.isCanUseMac(),
                fallbackController.isCanUseMac());
    }

    public boolean isLocationAllowed() {
        return decidePermission(5, fallbackController.isCanUseLocation(), fallbackController.isCanUseLocation(),
                fallbackController.isCanUseLocation(), fallbackController.isCanUseLocation());
    }

    public boolean isIpAllowed() {
        return decidePermission(2, fallbackController.isCanUseIp(), fallbackController.isCanUseIp(), fallbackController.isCanUseIp(),
                fallbackController.isCanUseIp());
    }

    /**
     * Short-circuits: when IP is denied, the MAC check is not evaluated.
     */
    public boolean isIpAndMacAllowed() {
        return isIpAllowed() && isMacAllowed();
    }

    public boolean isApplistAllowed() {
        return decidePermission(3, fallbackController.isCanUseApplist(), fallbackController.isCanUseApplist(),
                fallbackController.isCanUseApplist(), fallbackController.isCanUseApplist());
    }

    public boolean isWriteExternalAllowed() {
        return decidePermission(6, fallbackController.isCanUseWriteExternal(), fallbackController.isCanUseWriteExternal(),
                fallbackController.isCanUseWriteExternal(), fallbackController.isCanUseWriteExternal());
    }

    public boolean isPhoneStateAllowed() {
        // Id 4 is the same bit that gates getImeiValue, so both answer alike for the same flags.
        return decidePermission(4, fallbackController.isCanUsePhoneState(), fallbackController.isCanUsePhoneState(),
                fallbackController.isCanUsePhoneState(), fallbackController.isCanUsePhoneState());
    }

    /**
     * Calls every string getter and discards the results, so only the side effects of the lookups
     * matter.
     */
    public void prefetchAll() {
        getMacValue();
        getImeiValue();
        getLocationValue();
        getAndroidIdValue();
        getCategoryValue10();
        getCategoryValue11();
        getFallbackValue();
        getAdditionalId();
        getCategoryValue13();
        getCategoryValue12();
    }

    public int getPersonalRecommendFlag() {
        // Maps the controller's personal-recommend answer to 1 or 0, with no bit flag check.
        return isPersonalRecommendAllowed() ? 1 : 0;
    }

    public String getImei2() {
        // Reads straight from the controller or its default, bypassing the bit flags.
        return fallbackController.getImei();
    }

    public boolean isCategory10Allowed() {
        return decidePermission(10, true, true, true, true);
    }

    public VLocation getLocation2() {
        return fallbackController.getLocation();
    }

    public boolean isPersonalRecommendAllowed() {
        // Never consults the bit flags; only the controller or the default true decides.
        return fallbackController.isCanPersonalRecommend();
    }

    /**
     * Three-step fallback: first the flag-gated IMEI, then AdManager's stored device id when that
     * IMEI is empty or equals a decoded constant, and finally another decoded constant when the
     * result is still empty or equals a second one. TextUtils.isEmpty treats null as empty, so a
     * null at any step moves on to the next.
     */
    public String resolveDeviceId() {
        String imei = getImeiValue();
        if (TextUtils.isEmpty(imei) || StringDecoder.decodeString(new byte[]{}, 202).equals(imei)) {
            imei = AdManager.getInstance().getStoredDeviceId();
        }
        if (TextUtils.isEmpty(imei) ||
                TextUtils.equals(StringDecoder2.decode(new byte[]{}, 49), imei)) {
            imei = StringDecoder2.decode(new byte[]{}, 31);
        }
        return imei;
    }
}
