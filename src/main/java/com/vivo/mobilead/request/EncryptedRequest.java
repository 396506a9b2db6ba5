/*
 * Builds an ad request whose parameters are encrypted or signed, and turns the reply into a parsed
 * result. The constructor makes sure the parameter map exists and adds device info to it. getUrl
 * builds the final URL once and caches it: for type 1 the parameters go into the URL, encrypted
 * while loading is on; for other types the URL stays the server address and the map is signed in
 * place. getHeaders returns that same map, so it reflects whatever getUrl has already added or
 * removed. parse reads the body, decodes it with the charset from the headers, wraps it in a
 * JSONObject and hands that to the parser.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.ParserBase;
import com.vivo.mobilead.util.CryptoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 带加密处理的请求封装
 */
public class EncryptedRequest extends AbstractRequest {
    /**
     * 请求参数
     */
    public HashMap<String, String> params;
    /**
     * May be null, in which case a successfully read reply parses to null.
     */
    private ParserBase parser;
    /**
     * Empty until getUrl first runs; after that, later edits to params no longer change the
     * returned URL.
     */
    private String cachedUrl;

    public EncryptedRequest(int type, String url, HashMap<String, String> params, Callback2 model, ParserBase parser) {
        super(type, url, model);
        this.params = params;
        this.parser = parser;
        // Loading is switched on here, so getUrl takes its encrypt or sign branches unless it is
        // switched off before the URL is built.
        setLoading(true);
        // 加密信息也不应该为null
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        // When the caller passes a map, that same map receives the device info.
        RequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Object parse(Response2 response) throws RequestException {
        try {
            // Starting from an empty array means a failed read gives an empty string, which then
            // fails in the JSON step below and ends as a RequestException.
            byte[] data = new byte[0];
            try {
                data = HttpUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                // 读取失败时按空内容继续
                e.printStackTrace();
            }
            String name = HttpUtils.convertEncoding(response.headers, StringDecoder.decode(new byte[]{}, 112));
            String jsonMessage = new String(data, name);
            JSONObject jsonObjectMessage;
            try {
                String identity = HttpUtils.identity(jsonMessage);
                jsonObjectMessage = new JSONObject(identity);
                LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 106),
                        StringDecoder.decode(new byte[]{}, 5) + identity);
            } catch (JSONException e) {
                LogUtil.debugWithThrowable(StringDecoder.decode(new byte[]{}, 17),
                        StringDecoder.decode(new byte[]{}, 49), e);
                // A JSON syntax error gives code 402120, while any other failure in this block
                // gives 402121.
                throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 237));
            } catch (Exception e) {
                LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 176),
                        StringDecoder.decode(new byte[]{}, 59), e);
                throw new RequestException(402121, StringDecoder.decode(new byte[]{
                        73, 55, 89, 71, 52, 71, 51, 68, 75, 52, 119, 118, 121, 86, 102,
                        72, 73, 112, 52, 99, 43, 85, 72, 53, 70, 113, 111, 109, 119, 51,
                        106, 67, 75, 111, 81, 113, 119, 48, 84, 74, 73, 89, 52, 98, 10}, 197));
            }
            // A JSONException thrown by the parser is caught below and also becomes 402121.
            return parser != null ? parser.parse(jsonObjectMessage) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.debugWithThrowable(StringDecoder.decode(new byte[]{}, 115),
                    StringDecoder2.decode(new byte[]{}, 48), e);
        } catch (JSONException e) {
            LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 128),
                    StringDecoder2.decode(new byte[]{}, 229), e);
        }
        // 编码或解析器出错时统一按解析失败处理
        throw new RequestException(402121, StringDecoder2.decode(new byte[]{}, 73));
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are the parameter map itself, not a copy.
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            CryptoUtil crypt = CryptoUtil.instance();
            String server = super.getUrl();
            // Stays true unless encryption or signing throws; the final value goes to
            // setCancelled.
            boolean cancelled = true;
            // 类型为1时将参数拼接在链接上
            if (getType() == 1) {
                String cachePath;
                String spk;
                // This local query string hides the params field within the type-1 branch.
                String params = RequestParams.appendParams(server, this.params);
                if (isLoading()) {
                    try {
                        // 创建密钥并加密参数
                        byte[] secretKey1 = crypt.createKey();
                        spk = crypt.encrypt(params, secretKey1);
                        cancelled = true;
                    } catch (Throwable e) {
                        String message = StringDecoder2.decode(new byte[]{}, 29) + e.getMessage();
                        VOpenLog.w(StringDecoder2.decode(new byte[]{}, 38), message);
                        // After an encryption failure the empty key and false flag send the code
                        // to the plain branch below, so the request is still built without
                        // encryption.
                        spk = "";
                        cancelled = false;
                    }
                } else {
                    spk = "";
                    cancelled = true;
                }
                // Uses the encrypted form only when loading is on and encryption succeeded.
                if (isLoading() && cancelled) {
                    String a = HttpUtils.requestWithParams(params, false, spk, false);
                    cachePath =
                            HttpUtils.appendEncodedParam(spk, StringDecoder.decode(new byte[]{}, 13), a);
                } else {
                    String a = HttpUtils.requestWithParams(params, true, "", false);
                    cachePath =
                            HttpUtils.appendEncodedParam(params, StringDecoder.decode(new byte[]{}, 189), a);
                }
                String message = StringDecoder2.decode(new byte[]{}, 143) + cachePath;
                LogUtil.verbose(StringDecoder.decode(new byte[]{}, 6), message);
                cachedUrl = cachePath;
            } else {
                // 否则无需拼接参数
                cachedUrl = server;
                if (isLoading()) {
                    try {
                        byte[] secretKey = crypt.createKey();
                        // 对参数签名
                        Map<String, String> singedParams = crypt.signParams(
                                RequestParams.pickKeys(this.params, RequestParams.getKeys()),
                                secretKey);
                        // Signature entries are merged into the same map that getHeaders later
                        // returns.
                        if (singedParams != null && singedParams.size() > 0) {
                            this.params.putAll(singedParams);
                        }
                    } catch (Throwable e) {
                        String adLevel = "";
                        String adType = "";
                        String oId = "";
                        if (params != null) {
                            // Outside the type-1 branch, params refers to the field, so these
                            // values come from the request's own map and go into the error report.
                            adLevel = params.get(StringDecoder.decode(new byte[]{}, 75));
                            adType = params.get(StringDecoder2.decode(new byte[]{}, 250));
                            oId = params.get(StringDecoder2.decode(new byte[]{}, 120));
                        }
                        ReportManager.getInstance().reportError(e, true, adLevel, adType, oId);
                        String message = StringDecoder.decode(new byte[]{}, 36) + e.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 0), message);
                        // 意味着加密失败
                        cancelled = false;
                    }
                }
                // Runs with the full map, including the signed entries and the picked keys, before
                // any of them are removed.
                HttpUtils.requestAndStore(cachedUrl, this.params);
                // The picked keys are removed only after signing succeeded; after a failure, or
                // with loading off, they stay in the headers.
                if (isLoading() && cancelled) {
                    String[] paramsKey = RequestParams.getKeys();
                    for (String key : paramsKey) {
                        params.remove(key);
                    }
                }
            }
            // Set only when the URL is first built, since later calls return the cached value.
            setCancelled(cancelled);
        }
        return cachedUrl;
    }

}
