package app.http.client;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 网络请求入口类
 * <p>
 * 通过HttpClientManager提供GET、POST请求。
 */
public class HttpApi {

    /**
     * 构造方法，初始化HttpClientManager
     */
    public HttpApi() {
        new RequestConfig();
        this.initClient();
    }

    /**
     * 发送POST请求
     * @param url 请求地址
     * @param requestBody 请求体
     * @return HttpResponse 响应对象
     */
    public final HttpResponse post(String url, RequestBody requestBody) {
        String content = StringDecoder.decodeString(new byte[]{}, 214) + url + StringDecoder2.decode(new byte[]{}, 76) + requestBody.toString();
        Log.i(StringDecoder.decodeString(new byte[]{}, 246), content);
        return HttpClientManager.getInstance().postSync(url, requestBody);
    }

    /**
     * 发送GET请求，无参
     * @param url 请求地址
     * @return HttpResponse 响应对象
     */
    public HttpResponse get(String url) {
        return get(url, null);
    }

    /**
     * 确保HttpClientManager单例已初始化
     */
    public final void initClient() {
        HttpClientManager.getInstance();
    }

    /**
     * 发送GET请求，支持参数；出现异常时返回默认响应
     * @param url 请求地址
     * @param params GET参数
     * @return HttpResponse 响应对象
     */
    public HttpResponse get(String url, Map<String, String> params) {
        try {
            HttpResponse response = HttpClientManager.getInstance().getSync(url, params);
            return response;
        }catch (Exception e){
            return new HttpResponse();
        }
    }

    /**
     * 发送字符串内容的POST请求
     * @param url 请求地址
     * @param value 请求内容
     * @return HttpResponse 响应对象
     */
    public HttpResponse postString(String url, String value) {
        return post(url, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[]{}, 131)), value));
    }


    /**
     * 异步请求回调接口
     */
    public interface ResponseCallback {
        /**
         * 请求结果回调
         * @param response HttpResponse对象
         */
        void onResult(HttpResponse response);
    }
}
