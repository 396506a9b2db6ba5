/*
 * Passes view and event statistics, each with its AdData2 and a callback, to gdtadv under fixed
 * selectors. It also keeps shared static state for view ids: a set and two patterns that pull the
 * viewid query value out of a URL.
 */
package app.ad2;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import ad.response.AdData2;

import yaq.gdtadv;

public class StatsReporter {
    /**
     * A plain HashSet with no synchronisation, so callers on several threads must lock around it
     * themselves.
     */
    final public static Set<String> viewIds = new HashSet<String>();

    /**
     * Used with matches(), the pattern has to cover the whole string. Group 1 is the text after
     * the last "?viewid=" or "&viewid=", up to the next & or the end. For example,
     * "a?x=1&viewid=abc&y=2" gives "abc".
     */
    final public static Pattern VIEWID_PATTERN =
            Pattern.compile(".*[?&]viewid=([^&]*).*");

    @Deprecated
    final public static Pattern LEGACY_VIEWID_PATTERN =
            Pattern.compile("^http\\://v\\.gdt\\.qq\\.com/gdt_stats\\.fcg\\?viewid=([^&]*).*");

    public static void reportViewStats(String source, AdData2 ad, String url, int action,
                                       StatsCallback statsCallback) {
        gdtadv.getVresult(549, 1, source, ad, url, action, statsCallback);
    }

    public static void reportStats(int eventType, int statsType, int timeDelta, int clickType,
                                   int clickAreaType, int viewStatus, AdData2 ad,
                                   StatsCallback statsCallback) {
        gdtadv.getVresult(0x222, 1, eventType, statsType, timeDelta, clickType, clickAreaType,
                viewStatus, ad, statsCallback);
    }

    public interface StatsCallback {
    }
}
