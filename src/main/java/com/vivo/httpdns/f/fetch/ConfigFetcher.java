/*
 * Fetches remote configuration over HTTP as one link of an interceptor chain and writes the parsed
 * result into the Config carried by the chain's request. intercept takes the Config, HttpRequest,
 * socket factory and hostname verifier from the request and runs a ConfigHttpClient with them. On
 * a caught HttpException, an error response or an unsuccessful status it logs and returns the
 * Config untouched. A successful non-empty body is parsed as JSON and handed to ConfigUpdateTask,
 * which copies fields from the first element of a response array into that same Config through
 * chained setters. The same Config instance is returned on every path, so callers see updates only
 * as in-place changes.
 */
package com.vivo.httpdns.f.fetch;

import android.text.TextUtils;

import com.vivo.httpdns.core.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AesCipher;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.engine.BaseTask;
import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.http.ConfigHttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse2;
import com.vivo.httpdns.log.Logger;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.security.strings.runtime.decode.AltStringDecoder;
import app.security.decode.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher extends BaseConfigFetcher<Config> {

    public ConfigFetcher() {
        super(StringDecoder.decode(new byte[]{}, 37));
    }

    @Override
    public Config intercept(Interceptor.Chain chain) throws IOException {
        Config config = chain.request().getConfig();
        HttpRequest request = chain.request().getHttpRequest();
        SSLSocketFactory factory = chain.request().getSslSocketFactory();
        HostnameVerifier verifier = chain.request().getHostnameVerifier();
        ConfigHttpClient client = new ConfigHttpClient(request, config, factory, verifier);
        HttpResponse2 response;

        // Only HttpException is caught here; the Config is returned as it was, so a failed fetch
        // leaves the earlier values in place.
        try {
            response = client.execute();
        } catch (HttpException e) {
            if (Logger.sVerbose) {
                StringBuilder message = new StringBuilder();
                message.append(StringDecoder.decode(new byte[]{}, 15));
                message.append(e);
                Logger.error(StringDecoder.decode(new byte[]{}, 230), message.toString());
            }

            return config;
        }

        // hasError is checked before isSuccessful, so a response that carries an error is handled
        // by this branch whatever its status code.
        if (response.hasError()) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 12), AltStringDecoder.decode(new byte[]{}, 20), response.error);
            }

            return config;
        } else if (!response.isSuccessful()) {
            if (Logger.sVerbose) {
                StringBuilder message = new StringBuilder();
                message.append(AltStringDecoder.decode(new byte[]{}, 46));
                message.append(response.code);
                Logger.error(AltStringDecoder.decode(new byte[]{}, 30), message.toString());
            }

            return config;
        } else {
            if (Logger.sVerbose) {
                StringBuilder message = new StringBuilder();
                message.append(StringDecoder.decode(new byte[]{}, 198));
                message.append(response.body);
                Logger.info(StringDecoder.decode(new byte[]{}, 246), message.toString());
            }

            // json stays null for an empty body or a parse failure, and then no update runs and
            // the Config comes back unchanged.
            JSONObject json = null;
            if (response.isSuccessful() && !TextUtils.isEmpty(response.body)) {
                try {
                    json = new JSONObject(response.body);
                } catch (JSONException e) {
                    if (Logger.sVerbose) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 76), e);
                    }
                }
            }

            // The task is started through run() with the parsed JSON and the chain's Config; all
            // field mapping lives in ConfigUpdateTask.execute.
            if (json != null) {
                (new ConfigUpdateTask(json, config)).run();
            }

            return config;
        }
    }

    /**
     * Holds the parsed response and the Config it writes into; both are fixed at construction, and
     * execute changes only the Config.
     */
    public static class ConfigUpdateTask extends BaseTask {
        public final JSONObject data;
        public final Config config;

        public ConfigUpdateTask(JSONObject data, Config config) {
            super(StringDecoder.decode(new byte[]{}, 167), new Object[0]);
            this.data = data;
            this.config = config;
        }

        @Override
        public void execute() {
            // A null or empty JSON object does nothing at all, and success() is not called.
            if (this.data != null && this.data.length() > 0) {
                // optInt yields 0 for a missing or non-numeric field, so a response without a
                // result code is treated like an accepted one; only 0 and 30000 pass.
                int code = this.data.optInt(StringDecoder.decode(new byte[]{}, 113));
                // A rejected code is only logged; success() is not called and no field of the
                // Config changes.
                if (code != 0 && code != 30000) {
                    if (Logger.sVerbose) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringDecoder.decode(new byte[]{}, 43));
                        message.append(code);
                        Logger.error(StringDecoder.decode(new byte[]{}, 138), message.toString());
                    }

                } else {
                    // The data version is read at the top level, outside the item array, and is
                    // applied later together with the other scalar settings.
                    String dataVersion = this.data.optString(AltStringDecoder.decode(new byte[]{}, 2));
                    JSONArray items = this.data.optJSONArray(AltStringDecoder.decode(new byte[]{}, 102));
                    if (items != null && items.length() != 0) {
                        // Only the first array element is used and any further elements are
                        // ignored; a first element that is not an object still leads to success()
                        // without changing any field.
                        JSONObject item = items.optJSONObject(0);
                        if (item == null) {
                            if (Logger.sVerbose) {
                                StringBuilder message = new StringBuilder();
                                message.append(AltStringDecoder.decode(new byte[]{}, 248));
                                message.append(code);
                                Logger.error(StringDecoder.decode(new byte[]{}, 185), message.toString());
                            }

                            this.config.success();
                        } else {
                            // Each array setting is stored as its JSON text and only when its key
                            // holds an array; otherwise the Config keeps its previous value for
                            // that setting.
                            JSONArray backDomains = item.optJSONArray(AltStringDecoder.decode(new byte[]{}, 22));
                            if (backDomains != null) {
                                this.config.setBackDomains(backDomains.toString());
                            }

                            JSONArray whiteList = item.optJSONArray(AltStringDecoder.decode(new byte[]{}, 62));
                            if (whiteList != null) {
                                this.config.setWhiteList(whiteList.toString());
                            }

                            JSONArray preParseDomains = item.optJSONArray(AltStringDecoder.decode(new byte[]{}, 62));
                            if (preParseDomains != null) {
                                this.config.setPreParseDomains(preParseDomains.toString());
                            }

                            JSONArray guaranteedDomainIps = item.optJSONArray(StringDecoder.decode(new byte[]{}, 252));
                            if (guaranteedDomainIps != null) {
                                this.config.setGuaranteedDomainIps(guaranteedDomainIps.toString());
                            }

                            // ttl becomes 0 when absent, which makes both offset and delayTime 0.
                            int ttl = item.optInt(AltStringDecoder.decode(new byte[]{}, 184));
                            boolean verbose = Logger.sVerbose;
                            if (verbose) {
                                StringBuilder message = new StringBuilder();
                                message.append(StringDecoder.decode(new byte[]{}, 171));
                                message.append(ttl);
                                Logger.info(StringDecoder.decode(new byte[]{}, 138), message.toString());
                            }

                            int expire = item.optInt(StringDecoder.decode(new byte[]{}, 34));
                            // random offset within [-ttl, ttl]
                            int offset = (int) ((double) (ttl + ttl + 1) * Math.random() - (double) ttl);
                            // Example with ttl 10: the product lies in [0, 21), subtracting 10
                            // gives [-10, 11), and truncation toward zero yields an offset from
                            // -10 to 10; an offset of -4 gives a delayTime of 4.
                            int delayTime = Math.abs(offset);
                            if (verbose) {
                                StringBuilder message = new StringBuilder();
                                message.append(AltStringDecoder.decode(new byte[]{}, 68));
                                message.append(delayTime);
                                Logger.info(StringDecoder.decode(new byte[]{}, 177), message.toString());
                            }

                            // The offset is applied only when expire exceeds ttl, so with a
                            // non-negative ttl the result stays above zero: expire 3600, ttl 10
                            // and offset -4 give 3596, while expire 5 with ttl 10 stays 5.
                            int expireTime = expire > ttl ? expire + offset : expire;

                            int provider = item.optInt(StringDecoder.decode(new byte[]{}, 15));
                            int strategy = item.optInt(StringDecoder.decode(new byte[]{}, 158));
                            int cacheTime = item.optInt(AltStringDecoder.decode(new byte[]{}, 0));
                            int scheme = item.optInt(AltStringDecoder.decode(new byte[]{}, 252));
                            int forbidden = item.optInt(StringDecoder.decode(new byte[]{}, 131));
                            // Each switch is on only when its field equals exactly 1; a missing
                            // field or any other number turns it off.
                            boolean monitorSwitch = item.optInt(StringDecoder.decode(new byte[]{}, 90)) == 1;
                            boolean preParseSwitch = item.optInt(StringDecoder.decode(new byte[]{}, 22)) == 1;
                            boolean ipGuaranteedEnable = item.optInt(AltStringDecoder.decode(new byte[]{}, 204)) == 1;
                            boolean allowHttpOnly = item.optInt(StringDecoder.decode(new byte[]{}, 163)) == 1;
                            String sampleRatio = item.optString(StringDecoder.decode(new byte[]{}, 93));
                            String errorIps = item.optString(AltStringDecoder.decode(new byte[]{}, 215));
                            // All scalar settings are overwritten together in one chained call,
                            // with missing numeric fields becoming 0 and missing string fields
                            // becoming empty strings.
                            this.config.setDataVersion(dataVersion).setDelayTime(delayTime).setExpireTime(expireTime).setProvider(provider).setStrategy(strategy).setCacheTime(cacheTime).setScheme(scheme).setForbiden(forbidden).setErrorIpsStr(errorIps).setMonitorSwitch(monitorSwitch).setPreParseSwitch(preParseSwitch).setIpGuaranteedEnable(ipGuaranteedEnable).setAllowHttpOnly(allowHttpOnly).setSampleRatio(sampleRatio);
                            // Third-party credentials and the server IP lists are updated only
                            // when this nested object is present; otherwise they keep their
                            // earlier values.
                            JSONObject thirdParty = item.optJSONObject(StringDecoder.decode(new byte[]{}, 42));
                            if (thirdParty != null) {
                                String accountId = thirdParty.optString(StringDecoder.decode(new byte[]{}, 189));
                                String secret = thirdParty.optString(StringDecoder.decode(new byte[]{}, 122));
                                String token = thirdParty.optString(AltStringDecoder.decode(new byte[]{}, 26));
                                if (verbose) {
                                    StringBuilder message = new StringBuilder();
                                    message.append(AltStringDecoder.decode(new byte[]{}, 42));
                                    message.append(accountId);
                                    Logger.info(AltStringDecoder.decode(new byte[]{}, 218), message.toString());
                                }

                                String httpServerIps = thirdParty.optString(StringDecoder.decode(new byte[]{}, 63));
                                String httpsServerIps = thirdParty.optString(AltStringDecoder.decode(new byte[]{}, 56));
                                // The server IP lists are set before decryption, so they are kept
                                // even if a decrypt call below throws.
                                this.config.setHttpServerIps(HttpDnsUtils.parseServerIps(httpServerIps)).setHttpsServerIps(HttpDnsUtils.parseServerIps(httpsServerIps));

                                try {
                                    // The setters run in order, and an exception from any decrypt
                                    // skips the setters after it: if the account id fails to
                                    // decrypt, none of the three values is replaced.
                                    this.config.setAccountId(AesCipher.decrypt(accountId, AltStringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 40)))
                                            .setSecret(AesCipher.decrypt(secret, StringDecoder.decode(new byte[]{}, 106), AltStringDecoder.decode(new byte[]{}, 179)))
                                            .setToken(AesCipher.decrypt(token, StringDecoder.decode(new byte[]{}, 150), AltStringDecoder.decode(new byte[]{}, 220)));
                                } catch (Exception e) {
                                    // A decryption failure is only printed; the update still goes
                                    // on to the timestamp and success() below.
                                    e.printStackTrace();
                                }
                            }

                            // The update time is stamped with the wall clock in milliseconds
                            // before success() is called.
                            this.config.setUpdateTime(System.currentTimeMillis());
                            this.config.success();
                            if (Logger.sVerbose) {
                                Logger.info(StringDecoder.decode(new byte[]{}, 63), AltStringDecoder.decode(new byte[]{}, 108));
                            }

                        }
                    } else {
                        // A missing or empty item array also ends in success() without changing
                        // any field, unlike a rejected result code, which never calls it.
                        if (Logger.sVerbose) {
                            StringBuilder message = new StringBuilder();
                            message.append(AltStringDecoder.decode(new byte[]{}, 11));
                            message.append(code);
                            Logger.error(StringDecoder.decode(new byte[]{}, 79), message.toString());
                        }

                        this.config.success();
                    }
                }
            }
        }
    }

}
