/*
 * Asks the server whether a channel is enabled for a package and reduces the outcome to a single
 * code for ChannelInfoManager. The parser turns the JSON reply into a ChannelInfoResult, and the
 * load callback maps that: 1 enabled, 0 not enabled, -2 an invalid reply or an error with a
 * nonzero code, -1 any other failure.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class ChannelInfoRequester {
    public static void requestChannelInfo(String packageName, String channel, ChannelInfoManager.ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The request carries just two parameters, the channel and the package name.
        params.put(StringDecoder.decode(new byte[]{}, 193), channel);
        params.put(StringDecoder.decode(new byte[]{}, 125),  packageName);

        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                // A null error, or one whose code is 0, gives -1; any nonzero error code gives -2.
                if (requestError != null && requestError.getCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast relies on the parser below, which builds only ChannelInfoResult
                // objects.
                ChannelInfoResult infoResult = (ChannelInfoResult) dataResult;
                // The server message is passed on in both branches, so an invalid reply still
                // reaches the listeners with its text.
                if (infoResult.isValid()) {
                    int returnCode = infoResult.isEnabled() ? 1 : 0;
                    callback.onResult(returnCode, infoResult.getMessage());
                } else {
                    callback.onResult(-2, infoResult.getMessage());
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject response) {
                ChannelInfoResult result = new ChannelInfoResult();
                // Each of the three reply fields is read through JsonParser into the matching
                // setter.
                result.setCode(JsonParser.getInt(response, StringDecoder2.decode(new byte[]{}, 29)));
                result.setMessage(JsonParser.getString(response, StringDecoder2.decode(new byte[]{}, 201)));
                result.setEnabled(JsonParser.getBoolean(response, StringDecoder.decode(new byte[]{}, 80)));
                return result;
            }
        };

        DataLoader.loadData(StringDecoder.decode(new byte[]{}, 125), params, loadCallback, parser);
    }
}
