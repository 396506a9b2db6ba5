/*
 * Drives the app's service code inside a Robolectric run and prints each outcome with a
 * "[services]" prefix. run starts a loopback HttpServer first and passes its base URL to the
 * analytics and download steps. It then runs the social and config/device steps, and stops the
 * server in a finally block so the port is freed even when a step throws. Between steps, flush
 * drains work queued on DbExecutor and the paused main looper, so each printed state follows from
 * the calls before it. The steps share process-wide singletons (ConfigCache, EventLogStore,
 * SessionTracker, SocialManager, DeviceIdManager, the default EventBus), so their order shapes
 * what each one sees.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.dw.ttdezbj.vivo.GameApplication;
import com.sun.net.httpserver.HttpServer;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.core.SdkHelper;
import com.talmetec.adapter.TrackingAdapter;
import com.torletor.sdk.SocialManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import app.analytics.session.EventSink;
import app.analytics2.EventHub;
import app.analytics.session.SessionTracker;
import app.channel.ChannelResolver;
import app.config.assets.ReportHelper;
import app.crash.client.CrashClientImpl;
import app.crash.probe.ClassProbe;
import app.crash.probe.LibStatus;
import app.config.store.ConfigCache;
import app.config3.AppConfig;
import app.config.store.DbExecutor;
import app.core.DeviceInfo;
import app.database.EventLogStore;
import app.device.id.DeviceIdManager;
import app.permission.PermissionHelper;
import app.storage.FileStore;
import app.text.StringCodec;
import app.ui.autofit.AutoSizeTextView;
import app.ui.autofit.TextViewFactory;
import app.work.model.DownloadEvent;
import app.work.model.ResumableDownloadWorker;

/**
 * Runs the services from their starts: the modules that the Application ran, the session tracker with its
 * queue and upload (to a small HTTP server on this machine, its address a setting), social login, share and
 * invite, the download worker as WorkManager would run it, and the channel and device ids. Prints what came
 * up and where a hidden name stops a job. Start calls it.
 */
public class ServicesTour {

    /**
     * The prefix sets this tour's lines apart from the "[union]" and "[views]" lines that the
     * other tours print to the same console.
     */
    static void say(String line) {
        System.out.println("[services] " + line);
    }

    public static void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started before every step; its port is chosen at bind time, so the base URL is rebuilt
        // from the bound address rather than fixed.
        HttpServer server = server();
        try {
            modules(app);
            analytics(app, "http://127.0.0.1:" + server.getAddress().getPort());
            social();
            download(app, "http://127.0.0.1:" + server.getAddress().getPort());
            configAndDevice(app);
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    /** Answers /config with a config of the session tracker, /upload with 200, /file.bin with 1000 bytes (Range honoured). */
    static HttpServer server() throws Exception {
        // Port 0 asks the system for any free loopback port, and a backlog of 0 takes the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" catches every path, so /config, /upload and /file.bin all reach this
        // handler.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Logs the method, path and every request header, which makes any Range header the
            // downloader sends visible in the output.
            say("  server: " + exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().entrySet());
            byte[] body;
            int code = 200;
            // Any path starting with "/file" gets a zero-filled 1000-byte body; every other path
            // gets the same small JSON with status 200.
            if (path.startsWith("/file")) {
                body = new byte[1000];
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=")) {
                    // Only the start offset is read: for "bytes=400-" the text between index 6 and
                    // the dash is "400", so the body shrinks to 600 bytes and the status becomes
                    // 206; an end offset is ignored.
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    body = new byte[1000 - from];
                    code = 206;
                }
            } else {
                body = "{\"code\":200,\"version\":1,\"interval\":30}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, body.length);
            // Closing the body stream through try-with-resources ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static void modules(Application app) {
        // The cast needs Robolectric to run with GameApplication as the application class; under
        // any other class this throws ClassCastException.
        say("Modules run by the Application: " + ((GameApplication) app).modules);
        say("  EventHub has the Application: " + (EventHub.getInstance().getApplication() != null)
                + "; its provider list and AnalyticsDispatcher's plug-in list are hidden assets: none loaded");
    }

    static void flush() throws Exception {
        // Blocks for up to 5 seconds on an empty task; on an executor that runs tasks in order,
        // database work queued earlier has finished when it returns, and a TimeoutException
        // propagates out of run.
        DbExecutor.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Then runs every task posted to the paused main looper that is due now, so callbacks
        // posted by that work have also run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void analytics(Application app, String url) throws Exception {
        say("Analytics: the generic plug-in (com.sdk.analytics.AnalyticsAdapter) as AnalyticsDispatcher would load it");
        com.sdk.analytics.AnalyticsAdapter adapter = new com.sdk.analytics.AnalyticsAdapter();
        // Attaches the base context before init, in the same order the Application lifecycle would
        // call them.
        adapter.applicationAttachBaseContext(app);
        adapter.event(app, "level_start", "1");
        say("  an event before any server config (version 0) is skipped; history: " + ConfigCache.getInstance().history);
        // commit writes synchronously, unlike apply, so the URL is stored before the next line
        // reads it and before adapter.init starts the tracker.
        app.getSharedPreferences("session_cache", Context.MODE_PRIVATE).edit().putString("upload_url", url + "/config").commit();
        say("  upload address (a setting) -> " + ConfigCache.getInstance().getDeviceKey());
        adapter.init(app);
        // Flushed before SessionTracker's fields are read, so any config fetch that init queued
        // has had the chance to reach the local server.
        flush();
        say("  SessionTracker.init: started=" + SessionTracker.getInstance().initialized + ", server config " + EventSink.getInstance().config);
        adapter.event(app, "login", "ok");
        adapter.event(app, "shop_open", new HashMap<>());
        adapter.finishLevel("1", "300");
        flush();
        say("  two events and one ad event reported; rows in the queue: " + EventLogStore.getInstance().countRecords()
                + " (the queue's database name and SQL are hidden: \"\", so EventLogStore keeps none)");
        // Asks the store to upload its pending rows; the flush afterwards lets the attempt run
        // before syncState is read.
        EventLogStore.getInstance().uploadPending();
        flush();
        say("  upload: " + (EventLogStore.getInstance().syncState == 0 ? "not started" : "running")
                + " (it waits for the synced clock: its NTP hosts are hidden)");
        adapter.realTimeUpload("pay_ok", new HashMap<>());
        flush();
        say("  a real-time event (sent at once when the config lists it) stops where the upload's event list is"
                + " read under a hidden name (EventLogStore.enqueueEvent)");
        // The path is relative to the working directory; the tour does not create this file.
        new CrashClientImpl().onLogGenerated(new File("crash.log"), "java");
        say("  a crash log (UC's crash client) goes to the crash queue, whose database name and SQL are hidden too");

        say("  the Umeng plug-in (com.plugin.analytics.umeng.AnalyticsAdapter) as AnalyticsDispatcher would load it:");
        com.plugin.analytics.umeng.AnalyticsAdapter umeng = new com.plugin.analytics.umeng.AnalyticsAdapter();
        umeng.applicationOnCreate(app);
        umeng.init(app);
        umeng.event(app, "login", "ok");
        umeng.finishLevel("1", "300");
        // UMConfigure.channel and MobclickAgent.RECORDED are static fields read back after the
        // calls, so repeated runs in one process see earlier values too.
        say("    Umeng pre-init channel \"" + UMConfigure.channel + "\"; Umeng got " + MobclickAgent.RECORDED);
        say("  the Reyun plug-in (com.talmetec.adapter.TrackingAdapter), an EventHub provider:");
        TrackingAdapter reyun = new TrackingAdapter();
        reyun.init(app);
        reyun.reportEvent("level_up", Collections.singletonMap("level", "2"));
        say("    Reyun got " + Tracking.RECORDED + " (its app key and the event names it treats apart are hidden)");
        ReportHelper.report(app, "ad_show", new HashMap<>());
        say("  ReportHelper.report hands to AnalyticsDispatcher, whose plug-in list is hidden: no plug-in to report to");
    }

    static void social() {
        say("Social: SocialManager (its agents are named in a hidden asset list: none loaded)");
        SocialManager social = SocialManager.getInstance();
        say("  agents: " + SocialManager.getAgents(social));
        // The callback form and the plain login(1) below are both tried, so each overload's path
        // with no matching agent shows.
        social.login(1, resp -> say("  login(1, callback): callback got " + resp + " (no agent of type 1)"));
        social.login(1);
        social.updateUserInfo(1, 0);
        // Copied into a HashMap so the parameter map is mutable; singletonMap alone is immutable.
        // The one entry sits under the empty key.
        HashMap<String, String> params = new HashMap<>(Collections.singletonMap("", "1"));
        social.share(params);
        social.invite(params);
        // Runs anything that login, share or invite posted to the main looper before the summary
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        say("  login(1), updateUserInfo, share and invite (agent type under the hidden key) found no agent: nothing to call");
    }

    public static class Events {
        @Subscribe
        public void on(DownloadEvent event) {
            say("  event: " + event);
        }
    }

    static void download(Application app, String url) throws Exception {
        say("Download: ResumableDownloadWorker made as WorkManager makes it (its input keys are hidden: \"\")");
        Events events = new Events();
        // Registered before the downloads so each DownloadEvent they post is printed; the finally
        // unregisters it even when a download throws.
        EventBus.getDefault().register(events);
        File dir = new File(app.getFilesDir(), "downloads");
        // mkdirs returns false when the directory already exists, and that result is ignored.
        dir.mkdirs();
        try {
            work(app, url + "/file.bin", "a whole download");
            say("  the destination is read under the same hidden key as the URL, so the file would be "
                    + new File(url + "/file.bin").getPath() + "; a part on disk would be opened in a hidden mode");
            work(app, "http://127.0.0.1:1/none.bin", "a bad URL");
            say("  each stops at the Range header, whose name is hidden (\"\"): OkHttp refuses it before the request");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        say("  notifications: " + shadowOf(nm).getAllNotifications().size() + ", file opened by FileOpener: "
                + shadowOf(app).getNextStartedActivity() + " (not reached)");
    }

    static void work(Application app, String link, String what) throws Exception {
        // The cast to Object makes singletonMap a Map<String, Object>, which Data.Builder.putAll
        // needs; without it the map would be Map<String, String>.
        Data input = new Data.Builder().putAll(Collections.singletonMap("", (Object) link)).build();
        ResumableDownloadWorker worker = new ResumableDownloadWorker(app, new WorkerParameters(input));
        try {
            // startWork returns a future; a failure inside the worker arrives as an
            // ExecutionException and is printed with its cause, while a timeout after 5 seconds
            // propagates.
            Object result = worker.startWork().get(5, TimeUnit.SECONDS);
            say("  " + what + ": " + result);
        } catch (ExecutionException e) {
            say("  " + what + ": failed: " + e.getCause());
        }
    }

    static void configAndDevice(Application app) {
        say("Config and device");
        say("  channel: \"" + ChannelResolver.shared().resolveChannel(app) + "\" (no Hume, Kwai or APK channel in this build)");
        DeviceInfo.getInstance().initDevice();
        say("  device id before the privacy consent: \"" + DeviceIdManager.getInstance().getDeviceId() + "\"");
        PermissionHelper.getInstance(app).markGranted();
        DeviceIdManager.getInstance().getDeviceId();
        try {
            // Sleeps the calling thread a little past 1.5 s without idling the main looper, so
            // only background work can advance the device id before the next read.
            Thread.sleep(1600);
        } catch (InterruptedException ignored) {
        }
        say("  after the consent and 1.5 s: " + DeviceIdManager.getInstance().getDeviceId() + ", again: "
                + DeviceIdManager.getInstance().getDeviceId() + " (its keys are hidden, so the id's source stands in the same slot)");
        // Undoes the grant made above, so the shared PermissionHelper is not left granted for code
        // that runs after this step.
        PermissionHelper.getInstance(app).resetGranted();
        AppConfig.setConsent(true);
        AppConfig.setEcais(true);
        say("  AppConfig consent=" + AppConfig.consentFlag + ", opt info " + AppConfig.optInfo);
        say("  StringCodec.transform(\"abc\") = " + StringCodec.transform("abc") + " (its digest's algorithm name is hidden)");
        LinearLayout layout = new LinearLayout(app);
        // showText adds its views to this layout; they are counted by getChildCount at the end of
        // the method.
        TextViewFactory.showText("Terms of use", layout);
        AutoSizeTextView auto = new AutoSizeTextView(app);
        auto.setText("Auto size");
        say("  crash SDK's native library ready: " + LibStatus.INSTANCE.isLibReady() + ", probe classes found: "
                + ClassProbe.instance.isAvailable() + "; SdkHelper.getPid() " + SdkHelper.getPid());
        say("  FileStore over the cache directory: " + FileStore.create(app.getCacheDir(), "img").getEntry().getFile());
        say("  TextViewFactory added " + layout.getChildCount() + " justified text view(s) (one a letter: its line"
                + " separator is hidden); AutoSizeTextView size " + auto.getTextSize());
    }
}
