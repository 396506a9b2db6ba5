package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

/**
 * Test hook that sees the config before each lookup (set in verbose mode only).
 */
public interface ApiInterface {

    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
