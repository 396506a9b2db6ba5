package ad.response;

import org.json.JSONObject;

/**
 * The WeChat mini program that an ad may open: app id, trace data, user name, path and token.
 */
public class WechatAppData {

    public final String appId;
    public final JSONObject traceData;
    public final String userName;
    public final String path;
    public final String token;

    public WechatAppData(String appId, JSONObject traceData, String userName, String path, String token) {
        this.appId = appId;
        this.traceData = traceData;
        this.userName = userName;
        this.path = path;
        this.token = token;
    }
}
