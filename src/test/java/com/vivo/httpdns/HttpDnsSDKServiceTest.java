package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.engine.DnsManager;
import com.vivo.httpdns.engine.LookupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** HTTP-DNS (J16): the ad SDK's entry, and the engine's cache and host rules under it. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsSDKServiceTest {

    private static final String[] LOOPBACK = {"127.0.0.1"};
    private static final String KEY = HttpDnsUtils.buildCacheKey("localhost", LookupType.IPV4);

    /** Resolves through the lookup until the engine, started in the background, answers. */
    private static String[] whenReady(DnsManager manager) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String[] ips = manager == null ? HttpDnsSDKService.getIpsByHostSync("", "localhost") : manager.lookupIps("localhost");
            if (ips.length > 0) {
                return ips;
            }
            Thread.sleep(50);
        }
        fail("the engine did not get ready");
        return null;
    }

    private static DnsManager startedEngine() {
        DnsManager manager = new DnsManager();
        assertTrue(manager.init(RuntimeEnvironment.getApplication(), null));
        return manager;
    }

    @Test
    public void theAdSdkEntryResolvesThroughTheEngineItStarts() throws Exception {
        assertArrayEquals(LOOPBACK, whenReady(null));
    }

    @Test
    public void aResolvedHostIsAnsweredFromTheCache() throws Exception {
        DnsManager manager = startedEngine();
        assertArrayEquals(LOOPBACK, whenReady(manager));
        DnsCacheEntry cached = manager.getDnsCache().getRecord(KEY);
        assertArrayEquals(LOOPBACK, cached.getIps());
        cached.setIps(new String[]{"10.1.2.3"});
        assertArrayEquals(new String[]{"10.1.2.3"}, manager.lookupIps("localhost"));
    }

    @Test
    public void aStaleEntryIsResolvedAgain() throws Exception {
        DnsManager manager = startedEngine();
        whenReady(manager);
        DnsCache cache = manager.getDnsCache();
        DnsCacheEntry stale = DnsCacheEntry.create("localhost", new String[]{"10.1.2.3"}, 0, DnsCacheEntry.now() - 400);
        stale.updateStatus(2);
        cache.putRecord(KEY, stale);
        assertArrayEquals(LOOPBACK, manager.lookupIps("localhost"));
        assertTrue(cache.getRecord(KEY).getCreateTime() >= DnsCacheEntry.now() - 1);
    }

    @Test
    public void anEmptyHostIsTurnedDown() throws Exception {
        DnsManager manager = startedEngine();
        whenReady(manager);
        assertEquals(0, manager.lookupIps("").length);
        final AtomicInteger code = new AtomicInteger();
        manager.lookupAsync("", new Callback() {
            @Override
            public void succeed(String[] ips) {
                fail("an empty host got IPs");
            }

            @Override
            public void failed(int c, String msg) {
                code.set(c);
            }
        });
        assertEquals(3, code.get());
    }
}
