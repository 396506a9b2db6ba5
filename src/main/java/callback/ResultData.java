package callback;

import app.ads.bridge.AdResponse;

/**
 * A social result under the name that com.torletor.sdk.SocialApi uses: the same as AdResponse.
 */
public class ResultData extends AdResponse {

    public ResultData(int code, String msg) {
        super(code, msg);
    }
}
