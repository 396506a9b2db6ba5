/*
 * Sets a collector on the HTTP-DNS service, polls a lookup until that collector has seen a traced
 * answer, then resolves four names and labels each result with the step the trace names. The
 * shared Trace instance and the ready flag link the polling in run to print, and each resolve
 * clears the step first so the label belongs to that lookup alone. Throwables that end a thread
 * without being caught are kept by a temporary default handler and reported instead of going to
 * the usual handler. adRequest then sends one ad request to a loopback server on a free port; it
 * runs both when the HTTP-DNS part finishes and when it stops with a RuntimeException.
 */
package com.dw.ttdezbj.vivo.tour;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.collector.DnsResponse;
import com.vivo.httpdns.collector.RequestRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.request.AbstractRequest;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.Response2;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs HTTP-DNS from the ad SDK's entry, HttpDnsSDKService, inside the running app: two hosts of this
 * machine, one of them again, an empty name and a name no DNS knows; for each it prints the IPs and the step
 * of the engine's chain that answered (read from the engine's trace, as a host's collector gets it). Then one
 * request of the ad SDK (mobilead HttpRequest, asking for HTTP-DNS as the SDK's ad requests do) to a small HTTP
 * server that the tour runs on this machine. Start calls it.
 */
public class HttpDnsTour {

    /** The host app's collector: keeps the step that answered the last lookup. */
    static class Trace extends BaseCollector {
        /**
         * volatile so that a value written by dealEvent on another thread is seen when run and
         * print read it on the calling thread.
         */
        volatile String step;

        @Override
        public void init(Context context, Config config, ParamSource params) {
        }

        @Override
        public void dealEvent(DnsResponse response) {
            List<RequestRecord> records = response.getRecords();
            // Only the first record's path is kept; a null or empty list leaves the step null,
            // which print reports as no step.
            step = records == null || records.isEmpty() ? null : records.get(0).getPath();
        }
    }

    /**
     * Static so that resolve and print read the same instance that run set on the service.
     */
    private static final Trace trace = new Trace();
    /**
     * Set once after polling, true only when a lookup was traced, so print can tell an untraced
     * lookup on a ready engine from one on an engine that never got ready.
     */
    private static boolean ready;

    public static void run() throws Exception {
        // A one-slot array, because the handler lambda can capture only effectively final locals
        // but must pass the throwable back.
        final Throwable[] stop = new Throwable[1];
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is put back after polling, and in the catch below when the engine's
        // start throws on this thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stop[0] = e);
        try {
            String[] ips = HttpDnsSDKService.getIpsByHostSync("", "localhost");
            System.out.println("[httpdns] first call starts the engine and answers " + Arrays.toString(ips)
                    + " (not ready yet: the caller uses normal DNS)");
            HttpDnsSDKService.getService().setCollector("", trace);
            // At most 100 passes of 50 ms, about five seconds, ending early once a lookup was
            // traced or a thread failed; each pass repeats the lookup so the collector set just
            // above can receive an event.
            for (int i = 0; i < 100 && trace.step == null && stop[0] == null; i++) {
                Thread.sleep(50);
                ips = HttpDnsSDKService.getIpsByHostSync("", "localhost");
            }
            Thread.setDefaultUncaughtExceptionHandler(old);
            ready = trace.step != null;
            if (stop[0] != null) {
                System.out.println("[httpdns] the engine's start stopped: " + stop[0] + " at " + where(stop[0])
                        + " (a hidden name: the preference it reads is \"\", where another job stored a value);"
                        + " every lookup answers [] and the caller uses normal DNS");
            }
            // The localhost answer printed first is the last one from the polling loop, labelled
            // with whatever step the trace holds then.
            print("localhost", ips);
            // getLocalHost's host name is this machine's own name, the first of the two local
            // hosts.
            resolve(InetAddress.getLocalHost().getHostName());
            resolve("localhost");
            resolve("");
            resolve("no-such-host.invalid");
        } catch (RuntimeException e) {
            Thread.setDefaultUncaughtExceptionHandler(old);
            System.out.println("[httpdns] the ad SDK's entry starts the engine, whose start stops: " + e + " at "
                    + where(e) + " (its logger takes the package's last part after a hidden separator, \"\")");
        }
        adRequest();
    }

    private static void adRequest() throws IOException {
        // Port 0 lets the system pick a free port, read back below for the URL; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("ad server at " + exchange.getLocalAddress()).getBytes(StandardCharsets.UTF_8);
            // The length given here must equal the bytes written next, or the client will not read
            // the body correctly.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL names localhost rather than the bound address, so the request has a host name to
        // resolve.
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        AbstractRequest<String> ask = new AbstractRequest<String>(0, url, null) {
            @Override
            public String parse(Response2 response) throws RequestException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1 at end of stream, or 0.
                    for (int n; (n = response.inputStream.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    // Decodes with the charset name the response carries; an unknown name throws
                    // UnsupportedEncodingException, an IOException, so it too becomes
                    // RequestException 40216.
                    return out.toString(response.charset);
                } catch (IOException e) {
                    throw new RequestException(40216, e.toString());
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }
        };
        // The printed route is worked out from two conditions: the switch must be 1 and the device
        // a vivo phone; for example, switch 0 on another device prints the normal-DNS text with
        // both reasons.
        int dnsSwitch = AdManager.getInstance().getHttpDnsSwitch();
        String way = dnsSwitch == 1 && SystemUtils.isVivoPhone() ? "through HttpDnsSDKService"
                : "by normal DNS: the SDK's HTTP-DNS switch is " + dnsSwitch + " (the ad server's config sets it; it is not here)"
                + (SystemUtils.isVivoPhone() ? "" : " and this device is no vivo phone");
        try {
            Object answer = new HttpRequest(ask, true, "", "", "", "").request();
            System.out.println("[httpdns] ad SDK request " + url + " resolved " + way + " -> '" + answer + "'");
        } catch (RequestException e) {
            System.out.println("[httpdns] ad SDK request " + url + " resolved " + way + " -> failed " + e.getCode() + " " + e.getMessage());
        } finally {
            // Stopping in finally ends the server whether the request returned or threw; a delay
            // of 0 stops it without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The engine's own frame where the throwable came from. */
    private static StackTraceElement where(Throwable e) {
        // Returns the first com.vivo.httpdns frame, or else the frame where the throwable was
        // created.
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.httpdns")) {
                return frame;
            }
        }
        return e.getStackTrace()[0];
    }

    private static void resolve(String host) {
        // Cleared before each lookup so a step left by an earlier lookup cannot label this one.
        trace.step = null;
        print(host, HttpDnsSDKService.getIpsByHostSync("", host));
    }

    private static void print(String host, String[] ips) {
        String step = trace.step;
        // Three outcomes: a traced step, worded by describe; no step on a ready engine; no step
        // because the engine never got ready.
        String from = step == null ? (ready ? "no step: the engine turns the name down before its chain"
                : "no step: the engine is not ready")
                : step + " (" + describe(step) + ")";
        System.out.println("[httpdns] '" + host + "' -> " + Arrays.toString(ips) + " from " + from);
    }

    private static String describe(String step) {
        // Known step names map to what answered; any other name is printed as it is.
        switch (step) {
            case "CacheInterceptor":
                return "the cache";
            case "DnsInterceptor":
                return "local DNS";
            case "ConnectInterceptor":
                return "the HTTP-DNS server";
            case "GuaranteedIpInterceptor":
                return "guaranteed IPs: off by default; the HTTP-DNS server step before it found no server, its address is hidden";
            default:
                return step;
        }
    }
}
