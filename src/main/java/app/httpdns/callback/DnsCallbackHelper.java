/*
 * Default handling for a DNS success callback: when the httpdns Logger is verbose it logs one
 * decoded message, and the callback and strings are never read.
 */
package app.httpdns.callback;

import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.log.Logger;

import static app.security.decode.StringDecoder2.decode;

public final class DnsCallbackHelper {

    /**
     * DnsCallback.succeed 的默认实现
     */
    public static void succeed(DnsCallback callback, String[] strings) {
        if (Logger.sVerbose) {
            Logger.error(decode(new byte[]{}, 168), decode(new byte[]{}, 103));
        }
    }
}
