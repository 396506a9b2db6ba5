/*
 * Checks whether a URL's host falls under a fixed two-entry host list. isAllowedUrl rejects empty
 * URLs and those without one of two prefixes, then calls matchesHostList. matchesHostList requires
 * another prefix and rewrites the characters listed in CHAR_MAP. It then parses the result with
 * java.net.URI and suffix-matches the host against each entry. Parse errors and any other
 * exceptions are caught in isAllowedUrl, logged and treated as not allowed.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class UrlUtils {

    /**
     * Maps single characters that java.net.URI rejects when raw, such as space, | and quotes, to
     * replacement strings. It is filled once in the static block and only read afterwards.
     */
    private static final HashMap<Character, String> CHAR_MAP = new HashMap<Character, String>();

    static {
        CHAR_MAP.put('|', StringDecoder2.decode(new byte[]{}, 141));
        CHAR_MAP.put('>', StringDecoder2.decode(new byte[]{}, 12));
        CHAR_MAP.put('<', StringDecoder2.decode(new byte[]{}, 43));
        CHAR_MAP.put('%', StringDecoder2.decode(new byte[]{}, 121));
        CHAR_MAP.put('{', StringDecoder2.decode(new byte[]{}, 206));
        CHAR_MAP.put('}', StringDecoder2.decode(new byte[]{}, 142));
        CHAR_MAP.put('^', StringDecoder2.decode(new byte[]{}, 10));
        CHAR_MAP.put('`', StringDecoder.decode(new byte[]{}, 150));
        CHAR_MAP.put(' ', StringDecoder.decode(new byte[]{}, 86));
        CHAR_MAP.put('"', StringDecoder2.decode(new byte[]{}, 221));
    }

    /**
     * Checks whether the host of the URL ends with one of the given host entries.
     */
    public static boolean matchesHostList(String url, ArrayList<String> displayList) throws URISyntaxException {

        // url must be non-null; isAllowedUrl checks that before calling.
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 112))) {
            return false;
        }

        final String decodeUrl = decodeSpecialChars(url);
        final URI uri = new URI(decodeUrl);
        // getHost can return null, for instance when the authority cannot be parsed as a host, so
        // a null or empty host rejects the URL.
        final String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // The host always gets a prefix, and an entry gets one only when it lacks the tested
        // start, so the suffix test compares both in the same form. A match also needs the entry
        // to be at least two characters long.
        String urlHost = StringDecoder.decode(new byte[]{}, 245) + host;
        for (String hostItem : displayList) {
            if (!hostItem.startsWith(StringDecoder.decode(new byte[]{}, 252))) {
                hostItem = StringDecoder.decode(new byte[]{}, 228) + hostItem;
            }
            if (urlHost.endsWith(hostItem)) {
                if (hostItem.length() >= 2) {
                    return true;
                }
            }
        }
        return false;
    }


    // Replaces the characters listed in CHAR_MAP before the URL is parsed.
    private static String decodeSpecialChars(String url) {
        StringBuilder sb = new StringBuilder();

        // Characters not in CHAR_MAP are copied unchanged, so "a b" becomes "a" plus the
        // replacement for ' ' plus "b".
        for (int i = 0; i < url.length(); ++i) {
            char c = url.charAt(i);

            if (CHAR_MAP.containsKey(c)) {
                String decoded = CHAR_MAP.get(c);
                sb.append(decoded);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Either of two prefixes passes here, but matchesHostList then requires its own prefix as
        // well.
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 170)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 26))) {
            return false;
        }

        // The allowlist is rebuilt on each call and holds exactly two entries.
        ArrayList<String> list = new ArrayList<String>();
        list.add(StringDecoder2.decode(new byte[]{}, 194));
        list.add(StringDecoder.decode(new byte[]{}, 230));

        try {
            return UrlUtils.matchesHostList(url, list);
        } catch (Exception e) {
            LOG.e(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 50), e);
        }
        return false;
    }

}
