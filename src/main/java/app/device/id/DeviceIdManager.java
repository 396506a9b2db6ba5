/*
 * Produces a device identifier, first reading a stored value and otherwise deriving a name-based
 * UUID from an IMEI or from a chain of hardware and system sources, then writing the ID and a
 * label of its source to the MMKV store. A shared singleton holds the current ID, its source
 * label, a retry counter and the time of the first lookup, and every method reads or overwrites
 * these fields. getDeviceId is the polling entry point: when nothing is stored and splash is
 * enabled, it retries resolution only once more than 1.5 seconds have passed since its first call.
 * getHashedSourceId Base64-encodes the source label for logging and return.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.rxhecm.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.Logger;
import app.config.assets.KvStore;
import app.config.assets.Base64Codec;
import ad.splash.host.SplashSdkManager;

public class DeviceIdManager {

    /**
     * Overwritten from the store at the start of both resolveDeviceId and getDeviceId, so it
     * reflects the latest lookup rather than a lasting cache.
     */
    public String deviceId;
    public String deviceIdSource;

    /**
     * Once above zero, resolveDeviceId goes on to derive an ID even when the IMEI is empty; it is
     * never reset here.
     */
    public int retryCount;
    public long lastAttemptTime;  // 用来记录上次尝试获取 ID 的时间


    // Singleton pattern to ensure only one instance of the generator exists
    public static DeviceIdManager instance;

    /**
     * Created lazily on first call; all callers share its fields.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * Derives an ID only when the stored one fails isValidId. On the first call with an empty IMEI
     * and retryCount 0, it only bumps retryCount; e.g. a second call with "" then skips the IMEI
     * branch and uses the fallback chain, but only if a splash ad is current or the call came from
     * the delayed check.
     */
    public void  resolveDeviceId(String imei, boolean isFromDelayChecking) {
            deviceId = KvStore.getString(StringDecoder.decode(new byte[]{}, 97), "");
            if (!isValidId(deviceId)) {
                if (retryCount > 0 || !TextUtils.isEmpty(imei)) {
                    String log = StringDecoder.decode(new byte[]{}, 155);
                    log += imei;
                    Logger.info(StringDecoder2.decode(new byte[]{}, 192), log);
                    if (isValidId(imei)) {
                        deviceIdSource = StringDecoder2.decode(new byte[]{}, 1);
                        // nameUUIDFromBytes builds an MD5-based type 3 UUID, so the same IMEI
                        // bytes always give the same ID; getBytes uses the platform default
                        // charset.
                        deviceId = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
                        KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 238), deviceId);
                        KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 72), deviceIdSource);
                    } else if (SplashSdkManager.getInstance().getCurrentSplashAd() != null || isFromDelayChecking) {
                        resolveFallbackId();
                    }
                } else {
                    retryCount++;
                }
            }
    }

    // Derives the ID from the first usable hardware source and persists it
    public final void resolveFallbackId() {
                        // Read once and reused by the first step and the serial step, which cover
                        // opposite API ranges.
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Fallback Step 1: Generate ID from macAddress
                        if(sdkInt < Build.VERSION_CODES.O){
                            // String concatenation turns a null part into "null", so this
                            // emptiness check fails only when both parts are empty strings.
                            String macAddress = DeviceInfo.getMacAddressFallback() + DeviceInfo.getHardware();
                            if(!TextUtils.isEmpty(macAddress)){
                                deviceIdSource = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 114);
                                deviceId = UUID.nameUUIDFromBytes(macAddress.getBytes()).toString();
                            }
                            Logger.info(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 51) + macAddress);
                        }

                        // Fallback Step 2: Generate ID from Android ID
                        if (!isValidId(deviceId)) {
                            String androidId = DeviceInfo.getPrimarySourceId();
                            if(!TextUtils.isEmpty(androidId)){
                                deviceIdSource = androidId + StringDecoder.decode(new byte[]{}, 89);
                               deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                            }
                            Logger.info(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 127) + androidId);
                        }
                        // Fallback Step 3: Generate ID from mediaDrmId
                        if (!isValidId(deviceId)) {
                            String mediaDrmId = DeviceInfo.getOrFetchSecondId();
                            if(!TextUtils.isEmpty(mediaDrmId)){
                                deviceIdSource = mediaDrmId + StringDecoder.decode(new byte[]{}, 30);
                                deviceId = UUID.nameUUIDFromBytes(mediaDrmId.getBytes()).toString();
                            }
                            Logger.info(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 9) + mediaDrmId);
                        }

                        // Fallback Step 4: Generate ID from Build White List
                        if (!isValidId(deviceId)) {
                            String buildBrand = DeviceInfo.getBrand();
                            if(!TextUtils.isEmpty(buildBrand)){
                                // Only the two brands returned by the decoder take this path; any
                                // other brand falls through to the serial and boot-time steps.
                                if(buildBrand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 91)) || buildBrand.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 245))){
                                    String buildId = DeviceInfo.getSystemProperty("");
                                    buildId+=DeviceInfo.getHardware();
                                    if(!TextUtils.isEmpty(buildId)){
                                       deviceIdSource = DeviceInfo.getHardware()+StringDecoder.decode(new byte[]{}, 103);
                                        deviceId = UUID.nameUUIDFromBytes(buildId.getBytes()).toString();
                                    }
                                    Logger.info(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 19) + buildId);
                                }
                            }
                        }
                        if (!isValidId(deviceId)) {
                            if (sdkInt >= Build.VERSION_CODES.O) {
                                // Retrieve device serial number
                                String deviceSerial = DeviceInfo.getSerialNumber();
                                // A serial that is empty or equals the decoder's placeholder value
                                // is skipped; the serial is then fetched again and combined with
                                // the build ID.
                                if (!TextUtils.isEmpty(deviceSerial) && !deviceSerial.equals(StringDecoder2.decode(new byte[]{}, 140))) {
                                    String tempId = DeviceInfo.getSerialNumber();
                                    tempId += DeviceInfo.getBuildId();
                                    if(!TextUtils.isEmpty(tempId)){
                                       
                                        deviceIdSource = DeviceInfo.getBuildId() + StringDecoder2.decode(new byte[]{}, 18);
                                
                                        deviceId = UUID.nameUUIDFromBytes(tempId.getBytes()).toString();
                                    }
                                    Logger.info(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 242) + tempId);
                                }
                            }
                        }
                        if (!isValidId(deviceId)) {
                            // Retrieve system's last boot time in milliseconds
                            String uptime = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
                            if(!TextUtils.isEmpty(uptime)){
                                deviceIdSource = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 42);
                                deviceId = UUID.nameUUIDFromBytes(uptime.getBytes()).toString();
                            }
                            Logger.info(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 239) + uptime);
                        }
                        if (!isValidId(deviceId)) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 41));
                            // Last resort when every source failed; this constant is written only
                            // if it differs from the sentinel checked below.
                            deviceId = StringDecoder2.decode(new byte[]{}, 98);
                        }
                    // The ID and its label are stored only when the ID differs from this decoded
                    // sentinel value.
                    if(!deviceId.equals(StringDecoder.decode(new byte[]{}, 50))) {
                        KvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 252), deviceId);
                        KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 16), deviceIdSource);
                    }
    }



    // Method to fetch the device ID
    public void updateDeviceId(String imei) {

        resolveDeviceId(imei, false);

    }

    // Check if the device ID is valid
    public boolean isValidId(String deviceId) {
        // Null or empty is invalid; otherwise the ID is rejected only when the whole string
        // matches the decoded pattern, since matches() requires a full match.
        if (TextUtils.isEmpty(deviceId)) return false;
        Pattern invalidCharPattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 41));
        return !invalidCharPattern.matcher(deviceId).matches();
    }

    // Method to get the final device ID
    public String getDeviceId() {
        // Reloaded from the store on every call, replacing the field with whatever is stored or an
        // empty string.
        deviceId = KvStore.getString(StringDecoder.decode(new byte[]{}, 92), "");
        if (TextUtils.isEmpty(deviceId)) {
            if(SplashSdkManager.getInstance().isSplashEnabled()){
                // lastAttemptTime is set once and never advanced, so every call later than 1.5
                // seconds after the first one triggers a retry. For example, a first call at
                // t=1000 records 1000; a call at 2000 does nothing, while calls at 2600 and 3000
                // each retry.
                long now = lastAttemptTime;
                long currentTime = System.currentTimeMillis();
                // 如果上次尝试时间距离现在超过 1.5 秒，则进行一次新的尝试
                if (now == 0) {
                    // 第一次尝试，记录时间
                    lastAttemptTime = currentTime;
                } else if (currentTime - lastAttemptTime > 1500) {
                    // Bumping retryCount before resolving lets resolveDeviceId proceed even with
                    // an empty IMEI.
                    retryCount++;
                    String imei = DeviceInfo.getImeiOrEmpty();
                    resolveDeviceId(imei, true);
                }
                
            }
        }

        // During the 1.5-second wait this is the empty string from the store read.
        return deviceId;
    }
    public String getHashedSourceId(){

        // The label comes from memory first, then from the store, then from a decoded default, so
        // the encode below never sees null.
        if(TextUtils.isEmpty(deviceIdSource)){
            deviceIdSource = KvStore.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 137), "");
            if(TextUtils.isEmpty(deviceIdSource)){
                deviceIdSource = StringDecoder.decode(new byte[]{}, 45);
            }
        }
        // Base64 of the label's default-charset bytes is reversible encoding, so the returned
        // string can be decoded back to the label.
        String encryptedStr = Base64Codec.encode(deviceIdSource.getBytes());
        String log = StringDecoder.decode(new byte[]{}, 205);
        log+=encryptedStr;
        Logger.info(StringDecoder.decode(new byte[]{}, 133),log);
        return encryptedStr;
    }



}
