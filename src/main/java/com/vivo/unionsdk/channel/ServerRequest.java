/*
 * Sends a package name and channel to a remote endpoint and turns the reply into an integer status
 * for ResultCallback. The inline parser builds a ServerResult from code, message and flag fields.
 * The listener maps a valid result to 1 if flagged and 0 if not, and an invalid result to -2. A
 * failed load gives -1 when the error is null or its code is 0, and -2 for any other code.
 */
package com.vivo.unionsdk.channel;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerRequest {
    public static void requestData(String packageName, String channel, final ChannelInfoManager.ResultCallback resultCallback) {
        HashMap map = new HashMap();
        map.put(StringDecoderB.decode(new byte[]{}, 14), channel);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 235), packageName);
        DataLoadListener dataLoadListener = new DataLoadListener() { // from class: com.vivo.unionsdk.channel.ServerRequest.1
            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // For example, a DataLoadError with code 0 reports -1, while code 5 reports -2.
                // Both pass a null message.
                if (dataLoadError == null || dataLoadError.getErrorCode() == 0) {
                    resultCallback.onResult(-1, null);
                } else {
                    resultCallback.onResult(-2, null);
                }
            }

            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadSucceeded(DataModel dataModel) {
                // The cast relies on DataLoader using the parser below, which always returns a
                // ServerResult.
                ServerResult result = (ServerResult) dataModel;
                if (result.isValid()) {
                    resultCallback.onResult(result.isFlagged() ? 1 : 0, result.getMessage());
                } else {
                    // An invalid result still passes its message on, unlike a failed load.
                    resultCallback.onResult(-2, result.getMessage());
                }
            }
        };
        DataParser dataParser = new DataParser() { // from class: com.vivo.unionsdk.channel.ServerRequest.2
            @Override // com.vivo.unionsdk.network.DataParser
            public DataModel parseData(JSONObject json) {
                ServerResult result = new ServerResult();
                result.setCode(JsonParser.getInt(json, StringDecoderB.decode(new byte[]{}, 59)));
                result.setMessage(JsonParser.getString(json, StringDecoderB.decode(new byte[]{}, 189)));
                result.setFlag(JsonParser.getBoolean(json, StringDecoderB.decode(new byte[]{}, 50)).booleanValue());
                return result;
            }
        };
        // The listener and parser are handed to DataLoader together, so each successful response
        // is parsed into a ServerResult before onDataLoadSucceeded runs.
        DataLoader.load(StringDecryptor.decodeAndDecrypt(new byte[]{}, 238), map, dataLoadListener, dataParser);
    }
}
