/*
 * Static bridge, marked deprecated, that forwards the Config to
 * ApiInterface.doRequestIpsByHostAsync and adds no logic of its own.
 */
package app.httpdns.test;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.test.ApiInterface;

public final class ApiInterfaceHelper {

    /**
     * 转调 doRequestIpsByHostAsync
     */
    @Deprecated
    public static void doRequstIpsByHostAsyc(ApiInterface apiInterface, Config requestInfo) {
        apiInterface.doRequestIpsByHostAsync(requestInfo);
    }
}
