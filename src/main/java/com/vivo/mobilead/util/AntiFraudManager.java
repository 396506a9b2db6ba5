/*
 * Builds the set of device-data items the VivoAntiFraud SDK is told not to collect, and holds the
 * server-issued smid plus the time it arrived. init clears the set, runs every permission position
 * through applyPermission, then creates the SDK with that set and registers a callback that fills
 * smid and smidTime. For each position, applyPermission chooses one of four bits/mask pairs from
 * AdConfigManager's enabled flag and mode, and falls back to the caller's permission only where
 * that pair's bits value leaves the position clear. setCustomController loads the four pairs from
 * preferences, so calling it before init lets stored values shape the set.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AntiFraudManager {
    /**
     * Host-supplied controller, read only through proxyController; null until setCustomController
     * runs.
     */
    private VCustomController customController;
    private String smid;
    private long smidTime;
    /**
     * Filled only by addNotCollect and cleared only at the start of init, so entries build up
     * between inits.
     */
    private Set<String> notCollect = new HashSet<>();
    /**
     * Each pair works per bit: a set bit in the Bits field means the matching Mask bit decides,
     * and a clear bit hands the choice to the caller's permission. All Bits start at 0, so until
     * saved or loaded values arrive, only the permissions decide.
     */
    private volatile int personalMask = 0XF3F;
    private volatile int personalBits = 0;
    private volatile int normalMask = 0XD17;
    private volatile int normalBits = 0;
    private volatile int fallbackMask = 0XF3F;
    private volatile int fallbackBits = 0;
    private volatile int defaultMask = 0XD1F;
    private volatile int defaultBits = 0;

    /**
     * Lazy double-checked creation: the second null test inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyInfoManager.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }

        return instance;
    }

    private static AntiFraudManager instance;

    /**
     * Each position pairs with one proxyController answer. Positions 10 and 13 always pass true,
     * so only a pair whose bits and mask mark them can exclude them.
     */
    private void applyDefaultPermissions() {
        applyPermission(1, proxyController.isCanUseMac());
        applyPermission(2, proxyController.isCanUseIp());
        applyPermission(10, true);
        applyPermission(9, proxyController.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, proxyController.isCanUseLocation());
        applyPermission(6, proxyController.isCanUseWriteExternal());
    }

    /**
     * Null until the server callback registered in init reports success.
     */
    public String getSmid(){
        return smid;
    }

    public long getSmidTime() {
        return smidTime;
    }

    /**
     * Must run after any setCustomController call whose stored masks should count, because the set
     * is built from the fields as they are at this moment.
     */
    public void init(Application application){
        // Clearing first makes a second init rebuild the set rather than add to entries left from
        // an earlier run.
        notCollect.clear();
        applyDefaultPermissions();
        VivoAntiFraud.VivoOption vivoOption = new VivoAntiFraud.VivoOption();
        vivoOption.setOrganization(StringDecoder2.decode(new byte[]{}, 9));
        vivoOption.setAppId(StringDecoder2.decode(new byte[]{}, 168));
        vivoOption.setPublicKey(StringDecoder2.decode(new byte[]{}, 241));
        vivoOption.setUrl(StringDecoder.decodeString(new byte[]{}, 243));
        vivoOption.setConfUrl(StringDecoder.decodeString(new byte[]{}, 162));
        // The set is complete before create is called, since applyDefaultPermissions has already
        // run.
        vivoOption.setNotCollect(notCollect);
        boolean result = VivoAntiFraud.create(application, vivoOption);
        String myLog = StringDecoder2.decode(new byte[]{}, 176) + result;
        Logger.verbose(StringDecoder.decodeString(new byte[]{}, 55), myLog);

        // The callback writes to this singleton, so the latest successful smid replaces any
        // earlier one.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String smid) {
                // smidTime is recorded together with smid, so callers can tell how old the id is.
                AntiFraudManager.this.smid = smid;
                AntiFraudManager.this.smidTime = System.currentTimeMillis();
            }

            @Override
            public void onError(int error) {
            }
        });
    }

    /**
     * Besides storing the controller, reloads all four bits/mask pairs from preferences. Each
     * getInt default matches its field's initial value, so a fresh install behaves the same as
     * before the call.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;
        personalMask = AdManager.getPreferences().getInt(StringDecoder2.decode(new byte[]{}, 161), 0XF3F);
        personalBits = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 124), 0);
        normalMask = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 187), 0XD17);
        normalBits = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 200), 0);
        fallbackMask = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 73), 0XF3F);
        fallbackBits = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 92), 0);
        defaultMask = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 236), 0XD1F);
        defaultBits = AdManager.getPreferences().getInt(StringDecoder.decodeString(new byte[]{}, 87), 0);
    }

    // 优先使用外部设置的 customController，不存在或异常时返回默认值
    private VCustomController proxyController = new VCustomController() {
        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception e) {
            }
            return AdConfigManager.getInstance().isEnabled();
        }


        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return true;
        }


        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return false;
        }


        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception e) {
            }

            // With no controller, IP use is allowed in every mode except 1.
            return AdConfigManager.getInstance().getMode() != 1;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {
            }

            return AdConfigManager.getInstance().isEnabled();
        }


        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception e) {
            }
            return false;
        }


        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return true;
        }


        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return true;
        }
    };

    /**
     * True when the 1-based position holds a 1.
     */
    private boolean isBitSet(int config, int position) {
        return getBit(config, position) != 0;
    }

    /**
     * 获取config第position位的bit值
     */
    private int getBit(int config, int position) {
        // Position is 1-based, so position 1 reads the lowest bit. Example: for 0xD17 (binary 1101
        // 0001 0111), position 3 shifts right by 2 and gives 1, while position 4 gives 0.
        return (config >> (position - 1)) & 1;
    }


    /**
     * 根据已保存的 bits/mask 配置或传入的权限，决定该位对应的信息是否上报
     */
    public void applyPermission(int bitPosition, boolean hasPermission) {
        // The enabled flag and mode choose the pair: enabled with mode 1 uses personal, enabled
        // with any other mode uses fallback, disabled with mode 1 uses normal, and disabled with
        // any other mode uses default. Example: with defaultBits 0, the hasPermission argument
        // alone decides the position; with defaultBits bit 5 set and defaultMask 0xD1F, bit 5 is
        // 1, so position 5 is collected even if permission is false.
        if (AdConfigManager.getInstance().isEnabled()) {
            if (AdConfigManager.getInstance().getMode() == 1) {
                if (isBitSet(personalBits, bitPosition)) {
                    // When the stored bits mark this position, the mask alone decides, and
                    // hasPermission is ignored.
                    if (!isBitSet(personalMask, bitPosition)) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                } else {
                    if (!hasPermission) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                }
            } else {
                if (isBitSet(fallbackBits, bitPosition)) {
                    if (!isBitSet(fallbackMask, bitPosition)) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                } else {
                    if (!hasPermission) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                }
            }

        } else {
            if (AdConfigManager.getInstance().getMode() == 1) {
                if (isBitSet(normalBits, bitPosition)) {
                    if (!isBitSet(normalMask, bitPosition)) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                } else {
                    if (!hasPermission) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                }
            } else {
                if (isBitSet(defaultBits, bitPosition)) {
                    if (!isBitSet(defaultMask, bitPosition)) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                } else {
                    if (!hasPermission) {
                        // 不上报
                        addNotCollect(bitPosition);
                    }
                }
            }
        }

    }


    /**
     * 保存并持久化 personalMask 和 personalBits
     */
    public void savePersonalMask(int mask, int bits) {
        this.personalMask = mask;
        this.personalBits = bits;
        AdManager.getPreferences().putInt(StringDecoder.decodeString(new byte[]{}, 218),
                mask);
        AdManager.getPreferences().putInt(StringDecoder2.decode(new byte[]{}, 203),
                bits);
    }

    /**
     * 保存并持久化 normalMask 和 normalBits
     */
    public void saveNormalMask(int mask, int bits) {
        this.normalMask = mask;
        this.normalBits = bits;
        AdManager.getPreferences().putInt(StringDecoder2.decode(new byte[]{}, 33),
                mask);
        AdManager.getPreferences().putInt(StringDecoder2.decode(new byte[]{}, 252),
                bits);

    }

    /**
     * 保存并持久化 fallbackMask 和 fallbackBits
     */
    public void saveFallbackMask(int mask, int bits) {
        this.fallbackMask = mask;
        this.fallbackBits = bits;
        AdManager.getPreferences().putInt(StringDecoder.decodeString(new byte[]{}, 56),
                mask);
        AdManager.getPreferences().putInt(StringDecoder2.decode(new byte[]{}, 254),
                bits);
    }

    /**
     * 保存并持久化 defaultMask 和 defaultBits
     */
    public void saveDefaultMask(int mask, int bits) {
        this.defaultMask = mask;
        this.defaultBits = bits;
        AdManager.getPreferences().putInt(StringDecoder.decodeString(new byte[]{}, 198),
                mask);
        AdManager.getPreferences().putInt(StringDecoder.decodeString(new byte[]{}, 3),
                bits);

    }


    /**
     * 不上报
     */
    private void addNotCollect(int pos) {
        // Positions with no case, such as 3 or 4, add nothing. Position 1 adds three entries.
        // Adding an entry twice changes nothing, because the target is a set.
        switch (pos) {
            case 1:
                notCollect.add(StringDecoder.decodeString(new byte[]{}, 31));
                notCollect.add(StringDecoder2.decode(new byte[]{}, 105));
                notCollect.add(StringDecoder.decodeString(new byte[]{}, 244));
                break;
            case 2:
                notCollect.add(StringDecoder2.decode(new byte[]{}, 168));
                break;
            case 5:
                notCollect.add(StringDecoder2.decode(new byte[]{}, 4));
                break;
            case 6:
                notCollect.add(StringDecoder2.decode(new byte[]{}, 12));
                break;
            case 9:
                notCollect.add(StringDecoder2.decode(new byte[]{}, 81));
                break;
            case 10:
                notCollect.add(StringDecoder.decodeString(new byte[]{}, 67));
                break;
            case 13:
                notCollect.add(StringDecoder.decodeString(new byte[]{}, 146));
                break;
        }
    }

}
