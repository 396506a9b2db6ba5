package app.config.store;

import java.io.IOException;

import app.http.client.HttpClientManager;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a compressed batch of events to the second upload address, on the caller's thread.
 */
public class RequestSender {

    private static final RequestSender INSTANCE = new RequestSender();

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public Response post(String url, byte[] body) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), body)).build();
        return HttpClientManager.getInstance().client.newCall(request).execute();
    }
}
