/*
 * Builds an ad request from an ad id and the screen orientation, then, on call(), runs it through
 * RequestExecutor and reports the parsed AdData or the request error to an optional
 * ResponseCallback.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecryptor;

import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.AdUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class RequestTask implements Callable<AdData> {
    private ParamRequest request;
    private ResponseCallback listener;

    public RequestTask(String adId, ResponseCallback listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 170), adId);
        String screenOrientationStr = String.valueOf(AdUtils2.getScreenOrientation());
        params.put(StringDecryptor.decrypt(new byte[]{}, 186), screenOrientationStr);
        // Orientation is read once here, so every call() re-sends the value captured at
        // construction.
        request = new ParamRequest(2, ApiUrls.AD_REQUEST_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdData call() throws Exception {
        RequestExecutor executor = new RequestExecutor(request);
        try {
            AdData result = (AdData) executor.execute();
            if (listener != null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }
        // A null return signals a caught failure, even without a listener.
        return null;
    }
}
