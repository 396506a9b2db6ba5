/*
 * Each getter returns the matching name from AdActivityNames, or a fixed decoded string when that
 * name is null. The three getters share no state, keep nothing between calls and can be called in
 * any order.
 */
package app.util;

import app.ads.AdActivityNames;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DeviceInfoDefaults {
    public static String getDeviceName() {
        String portraitActivityName = AdActivityNames.getPortraitActivityName();
        return portraitActivityName != null ? portraitActivityName : StringDecoderB.decode(new byte[]{}, 96);
    }


    public static String getDeviceId() {
        String adActivityName = AdActivityNames.getAdActivityName();
        return adActivityName != null ? adActivityName : StringDecoderB.decode(new byte[]{}, 31);
    }

    public static String getOsVersion() {
        String downloadServiceName = AdActivityNames.getDownloadServiceName();
        return downloadServiceName != null ? downloadServiceName : StringDecryptor.decodeAndDecrypt(new byte[]{}, 28);
    }
}
