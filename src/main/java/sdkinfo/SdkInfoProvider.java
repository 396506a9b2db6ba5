package sdkinfo;

import com.vivo.mobilead.constant.Constants;

/**
 * The version of vivo's ad SDK that this app carries.
 */
public class SdkInfoProvider {

    public static String getSdkVersion() {
        return String.valueOf(Constants.SdkConstants.sdkVersion);
    }
}
