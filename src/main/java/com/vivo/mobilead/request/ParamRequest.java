/*
 * Builds an HTTP request from a string parameter map and turns its JSON response into a result
 * object. The constructor fills the map with device details. getUrl then passes the map through
 * NativeManager once, caches the resolved address, and leaves the returned map in params for
 * getHeaders. parse reads the body, decodes it with a charset derived from the response, builds a
 * JSONObject and hands it to the parser given at construction. Failures are logged and raised as
 * RequestException with a numeric code.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamRequest extends BaseRequest {

    /**
     * Never null after construction, and may be replaced by the map NativeManager returns in
     * getUrl.
     */
    protected HashMap<String, String> params;
    /**
     * While this stays empty, each getUrl call recomputes the address.
     */
    private String resolvedUrl;
    private com.vivo.mobilead.parser.ParserBase callback2;

    public ParamRequest(int method, String url, HashMap<String, String> params, Listener listener,
                        com.vivo.mobilead.parser.ParserBase callback) {
        super(method, url, listener);
        this.params = params;
        this.callback2 = callback;

        setCancelled(true);
        // A null map is swapped for an empty one so device info can always be added.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        DeviceParamHelper.addDeviceInfo(this.params);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {

        try {
            byte[] data = new byte[0];
            try {
                // On a read failure the body stays empty
                data = HttpUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String key = StringDecryptor.decodeAndDecrypt(new byte[]{}, 100);
            // The charset name comes from HttpUtils.decodeWithKey on the response charset and key;
            // an unknown name raises UnsupportedEncodingException, caught by the outer handler.
            String text = new String(data, HttpUtils.decodeWithKey(response.charset, key));

            JSONObject jsonObject = null;
            try {
                String identity = HttpUtils.identity(text);
                jsonObject = new JSONObject(identity);
                String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 200);
                String msg = StringDecoderB.decode(new byte[]{}, 192) + identity;
                LogUtils.logInfo(tag, msg);
            } catch (JSONException e) {
                LogUtils.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 81), StringDecryptor.decodeAndDecrypt(new byte[]{}, 203), e);
                // Malformed JSON gets code 402120, while any other failure in this block gets
                // 402121.
                throw new RequestException(402120, StringDecryptor.decodeAndDecrypt(new byte[]{}, 3));
            } catch (Exception e) {
                LogUtils.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 6), StringDecryptor.decodeAndDecrypt(new byte[]{}, 23), e);
                throw new RequestException(402121, StringDecoderB.decode(new byte[]{}, 61));
            }
            // Without a parser the parsed JSON is dropped and null is returned.
            return callback2 != null ? callback2.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtils.logDebugWithThrowable(StringDecoderB.decode(new byte[]{}, 174), StringDecoderB.decode(new byte[]{}, 228), e);
        } catch (JSONException e) {
            LogUtils.logDebugWithThrowable(StringDecoderB.decode(new byte[]{}, 242), StringDecryptor.decodeAndDecrypt(new byte[]{}, 3), e);
        }
        // Reached only after an encoding error or a JSONException from the parser, and both are
        // reported as 402121.
        throw new RequestException(402121, StringDecoderB.decode(new byte[]{}, 106));
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(resolvedUrl)) {
            String processedUrl = super.getUrl();
            boolean isInitSuccess = true;
            // Type 1 substitutes the updated params into the URL's placeholders, and its native
            // call is not guarded, so a failure there reaches the caller.
            if (getRequestType() == 1) {
                params = NativeManager.getInstance().getParams(com.vivo.mobilead.manager.SdkManager.getInstance().getContext(), params, processedUrl);
                resolvedUrl = DeviceParamHelper.replacePlaceholders(processedUrl, params);
                String tag = StringDecryptor.decodeAndDecrypt(new byte[]{}, 225);
                String msg = StringDecoderB.decode(new byte[]{}, 139) + processedUrl;
                LogUtils.logInfo(tag, msg);
            } else {
                // Other types keep the URL unchanged and only refresh params, so resolvedUrl is
                // set even if the native call then fails.
                resolvedUrl = processedUrl;
                try {
                    params = NativeManager.getInstance().getParams(com.vivo.mobilead.manager.SdkManager.getInstance().getContext(), params, resolvedUrl);
                } catch (Throwable throwable) {
                    String firstValue = "";
                    String secondValue = "";
                    String thirdValue = "";
                    // Three param values go with the error report, and each stays empty when
                    // params is null.
                    if (params != null) {
                        firstValue = params.get(StringDecoderB.decode(new byte[]{}, 147));
                        secondValue = params.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 21));
                        thirdValue = params.get(StringDecoderB.decode(new byte[]{}, 22));
                    }
                    com.vivo.mobilead.manager.ReportManager.getInstance().reportError(throwable, true, firstValue, secondValue, thirdValue);
                    String errorMsg = StringDecoderB.decode(new byte[]{}, 15) + throwable.getMessage();
                    VOpenLog.w(StringDecoderB.decode(new byte[]{}, 226), errorMsg);
                    isInitSuccess = false;
                }
            }
            // False only when the guarded native call failed, and because resolvedUrl is already
            // set, later calls do not retry.
            setFinished(isInitSuccess);
        }
        return resolvedUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the parameter map itself as headers, so the result depends on whether getUrl ran
        // first.
        return params;
    }

}
