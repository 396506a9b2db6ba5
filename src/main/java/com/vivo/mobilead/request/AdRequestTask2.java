/*
 * Builds an encrypted ad request in the constructor from a JSON body and the current screen
 * orientation, then sends it when run as a Callable and parses the reply into an AdModel. The
 * constructor prepares the request, so call() only sends it and reports the outcome to the
 * optional callback.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.CommonUtil;
import com.vivo.mobilead.util.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 广告请求任务
 */
public class AdRequestTask2 implements Callable<AdModel> {

    private EncryptedRequest request;
    private ResponseCallback callback;

    public AdRequestTask2(String requestJson, ResponseCallback callback) {
        this.callback = callback;
        HashMap<String, String> paramsMap = new HashMap<>();
        // The parameter map holds exactly two entries: the caller's JSON under one key and the
        // orientation type, as text, under another.
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 116), requestJson);
        String orientation = String.valueOf(CommonUtil.getOrientationType());
        paramsMap.put(StringDecoder.decodeString(new byte[]{}, 167), orientation);

        // AdObjectParser shapes the response, which call() then casts to AdModel.
        request = new EncryptedRequest(2, ApiUrls.AD_REQUEST_URL, paramsMap, null, new AdObjectParser());

    }

    @Override
    public AdModel call() throws Exception {

        HttpRequest httpRequest = new HttpRequest(request, true, "", DeviceInfo2.getPackageName(), "", "");

        // Stays null when a RequestException is caught, so failures return null after onFailure;
        // any other exception leaves call() without touching the callback.
        AdModel adModel = null;
        try {
            adModel = (AdModel)httpRequest.request();
            if (callback != null){
                callback.onSuccess(adModel);
            }

        } catch (RequestException e) {
            if (callback != null){
                callback.onFailure(e.getCode(),e.getErrorMessage());
            }
        }


        return adModel;
    }

}
