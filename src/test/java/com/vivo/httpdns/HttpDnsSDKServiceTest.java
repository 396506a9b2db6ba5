package com.vivo.httpdns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP-DNS: the ad SDK's entry, and the cache rule its lookups rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsSDKServiceTest {

    @Test
    public void theAdSdkEntryStartsTheEngineWhichStopsAtTheLoggersHiddenSeparator() {
        // the engine's logger takes the package's last part after a hidden separator (""), past the name's end
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> HttpDnsSDKService.getIpsByHostSync("", "localhost"));
        assertTrue(stop.getStackTrace()[3].getClassName().endsWith("log.Logger"));
    }

    @Test
    public void aCachedHostIsStaleOnceItsCacheTimePassed() {
        Config config = new Config().setCacheTime(300);
        String[] ips = {"127.0.0.1"};
        assertFalse(DnsCacheEntry.create("localhost", ips, 0, DnsCacheEntry.now() - 10).isCacheExpired(config));
        assertTrue(DnsCacheEntry.create("localhost", ips, 0, DnsCacheEntry.now() - 400).isCacheExpired(config));
        // no cache time configured: nothing is answered from the cache
        assertTrue(DnsCacheEntry.create("localhost", ips).isCacheExpired(config.setCacheTime(0)));
    }
}
