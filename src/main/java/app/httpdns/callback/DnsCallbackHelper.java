package app.httpdns.callback;

import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.log.a1800;

import static app.security.decode.StringDecoder2.decode;

public final class DnsCallbackHelper {

    /**
     * DnsCallback.succeed 的默认实现
     */
    public static void succeed(DnsCallback callback, String[] strings) {
        if (a1800.s) {
            a1800.f(decode(new byte[]{}, 168), decode(new byte[]{}, 103));
        }
    }
}
