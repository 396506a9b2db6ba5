/*
 * Checks how AnalyticsAdapter events reach ConfigCache through EventSink. Before any server config
 * is applied, an event is not kept. With a config, events named under "count" are only counted and
 * other events are added to the history. The second test serves a config from a local HttpServer
 * at the upload_url stored in the session_cache preferences. It then checks that the version stays
 * after a later fetch fails.
 */
package app.analytics.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.sdk.analytics.AnalyticsAdapter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import app.config.store.ConfigCache;
import app.config.store.DbExecutor;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        // The tracker, the sink config and the history are shared singletons, so each test resets
        // all three.
        SessionTracker.instance = null;
        EventSink.getInstance().applyConfig(new JSONObject());
        ConfigCache.getInstance().history = new JSONArray();
    }

    @Test
    public void anEventWaitsForTheServerConfigAndIsKeptUntilTheStartUnlessItIsOnlyCounted() throws Exception {
        AnalyticsAdapter adapter = new AnalyticsAdapter();
        adapter.event(app, "login", "ok");
        // With no config yet, the event does not reach the history.
        assertEquals(0, ConfigCache.getInstance().history.length());

        EventSink.getInstance().applyConfig(new JSONObject("{\"version\":1,\"count\":{\"tick\":2}}"));
        adapter.event(app, "login", "ok");
        adapter.event(app, "tick", "1");
        JSONArray kept = ConfigCache.getInstance().history;
        // Only the login event is kept: tick is named under "count", so it is counted instead.
        assertEquals(1, kept.length());
        assertEquals("ok", kept.getJSONObject(0).getString("login"));
        // Adding 0 returns the stored count, which the single tick event made 1.
        assertEquals(1, ConfigCache.getInstance().addCount("2:tick", 0));
    }

    @Test
    public void theConfigComesFromTheServerAtTheSetAddressAndStaysWhenAFetchFails() throws Exception {
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"version\":3}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        // commit writes the address synchronously, so it is stored before the fetch reads it.
        app.getSharedPreferences("session_cache", Context.MODE_PRIVATE).edit().putString("upload_url", url).commit();
        try {
            EventSink.getInstance().fetchRemoteConfig();
            // The test waits on an empty DbExecutor task so the fetch queued there earlier is done
            // before the version is read. The wait is capped at five seconds.
            DbExecutor.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
            assertEquals(3, ConfigCache.getInstance().getConfigVersion());
        } finally {
            server.stop(0);
        }
        // The server is stopped, so this fetch fails and version 3 must stay.
        EventSink.getInstance().fetchRemoteConfig();
        DbExecutor.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertEquals(3, ConfigCache.getInstance().getConfigVersion());
    }
}
