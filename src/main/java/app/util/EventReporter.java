/*
 * Reports ad events. Map-based entry points read int and string fields, which default to -1 or
 * empty when missing, and post the work onto one background HandlerThread. The handlers then log
 * the event, skip duplicates and send report URLs. Duplicates are tracked in the shared
 * reportedKeys set under a string plus the listener's hash, and the set is consulted only when
 * blocked() returns true. Report URLs are templates whose tokens are replaced with encrypted ids
 * and values, finished by buildUrl and sent through ReportSender.
 */
package app.util;

import ad.response.AdData2;
import ads.api.AdEventListener;
import analytics.AnalyticsHub;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import app.crypto.StringPool;
import app.json.EventDispatcher;
import app.json.LogEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventReporter {

    public static final String logTag = StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 100);
    /**
     * Maps a caller key to an encrypted id; within this class only cacheId writes it.
     */
    public static final Map<String, String> idCache = new HashMap<>();
    /**
     * A plain HashSet with no locking; handleEvent and handleTypedEvent add to it and run on the
     * worker thread when reached through the post methods.
     */
    public static final Set<String> reportedKeys = new HashSet<>();

    /**
     * Runs handleTypedEvent directly on the caller's thread, unlike the post variants.
     */
    public static void sendTypedEvent(int i, int i2, String str, String str2, AdData2 adData2, LogEvent logEvent, AdEventListener adEventListener) {
        handleTypedEvent(i, i2, str, str2, adData2, logEvent, adEventListener);
    }

    /**
     * Missing or non-Integer map values arrive in postEvent as -1.
     */
    public static void postFromMap(Map<String, Object> map, AdData2 adData2, String str, LogEvent logEvent, AdEventListener adEventListener) {
        postEvent(getInt(map, StringPool.StringDecoderB.decode(new byte[]{}, 160)), getInt(map, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 79)), adData2, str, logEvent, adEventListener);
    }

    public static void postEvent(final int i, final int i2, final AdData2 adData2, final String str, final LogEvent logEvent, final AdEventListener adEventListener) {
        // Returns at once; posted events run one at a time, in posting order, on the single worker
        // looper.
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                EventReporter.handleEvent(i, i2, adData2, str, logEvent, adEventListener);
            }
        });
    }

    public static void postTypedFromMap(Map<String, Object> map, String str, AdData2 adData2, LogEvent logEvent, AdEventListener adEventListener) {
        // The third field becomes the empty string when it is absent or not a String.
        postTypedEventAsync(getInt(map, StringPool.StringDecoderB.decode(new byte[]{}, 201)), getInt(map, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 88)), getString(map, StringPool.StringDecoderB.decode(new byte[]{}, 127)), str, adData2, logEvent, adEventListener);
    }

    public static void postTypedEventAsync(final int i, final int i2, final String str, final String str2, final AdData2 adData2, final LogEvent logEvent, final AdEventListener adEventListener) {
        WorkerHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                EventReporter.sendTypedEvent(i, i2, str, str2, adData2, logEvent, adEventListener);
            }
        });
    }

    public static void handleEvent(int i, int i2, AdData2 adData2, String str, LogEvent logEvent, AdEventListener adEventListener) {
        boolean isReported;
        // Event 1408004 is logged before the duplicate check, so it is recorded even for skipped
        // events.
        EventDispatcher.logEvent(1408004, logEvent);
        if (blocked()) {
            isReported = isReported(str, adEventListener);
        } else {
            isReported = false;
        }
        if (isReported) {
            Logger.debug(logTag, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 161));
            return;
        }
        Logger.log(logTag, StringPool.StringDecoderB.decode(new byte[]{}, 99), i, i2);
        if (adData2 != null) {
            // Without adData2 no click report is sent, but the key is still recorded below.
            reportClick(adData2.getRequestKey(), i, i2);
        }
        // Recording happens after every non-skipped event, so later calls with the same str and
        // listener return early while blocked() is true.
        reportedKeys.add(buildKey(str, adEventListener));
    }

    public static void handleTypedEvent(int i, int i2, String str, String str2, AdData2 adData2, LogEvent logEvent, AdEventListener adEventListener) {
        boolean isReported;
        // Logs 1408005 together with the second value before any duplicate check.
        EventDispatcher.logEventWithValue(1408005, logEvent, i2);
        if (blocked()) {
            isReported = isReported(str2, adEventListener);
        } else {
            isReported = false;
        }
        if (isReported) {
            Logger.debug(logTag, StringPool.StringDecoderB.decode(new byte[]{}, 39));
            return;
        }
        Logger.log(logTag, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 236), i, i2, str, str2);
        // When the second value is 2, str2 fills the URL template and adData2 is ignored; any
        // other value needs a non-null adData2 to send anything.
        if (i2 == 2) {
            sendEncodedReport(str2, i);
        } else if (adData2 != null) {
            reportAction(adData2.getCountText(), str, i, i2);
        }
        reportedKeys.add(buildKey(str2, adEventListener));
    }

    public static String buildKey(String str, AdEventListener adEventListener) {
        // Concatenates the string with the listener's hash, e.g. "abc" and hash 42 give "abc42"; a
        // null listener throws NullPointerException.
        return str + adEventListener.hashCode();
    }

    public static String getString(Map<String, Object> map, String key) {
        // A null map, a missing key or a non-String value all yield "".
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    public static int getInt(Map<String, Object> map, String key) {
        if (map != null) {
            Object value = map.get(key);
            // Only Integer matches, so a Long or a numeric String value also yields -1.
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return -1;
    }

    /**
     * The thread is created and started when handler is first used, and that one thread serves
     * every post for the rest of the process.
     */
    public static class WorkerHandler {
        public static final Handler handler;

        static {
            HandlerThread handlerThread = new HandlerThread(StringPool.StringDecoderB.decode(new byte[]{}, 80));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public static String encodeId(int id) throws GdtBridge.EncryptException {
        // Encrypts the decimal text of the id, e.g. 7 is encrypted as "7"; encryption failures
        // surface as the checked EncryptException.
        return GdtBridge.encryptText(String.valueOf(id));
    }

    public static void sendEncodedReport(String str, int i) {
        try {
            // Three replacements on a pool template insert str, the literal "2" and the encrypted
            // i, in that order, before buildUrl runs.
            String buildUrl = buildUrl(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 0), StringPool.StringDecoderB.decode(new byte[]{}, 111), str), StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 104), String.valueOf(2)), StringPool.StringDecoderB.decode(new byte[]{}, 153), encodeId(i)));
            Logger.log(logTag, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 54), buildUrl);
            ReportSender.send(buildUrl, true);
        } catch (Throwable th) {
            // Any failure, including encryption, propagates unwrapped to the caller or worker
            // thread.
            throw sneakyThrow(th);
        }
    }

    public static boolean isReported(String str, AdEventListener adEventListener) {
        // Must build the key exactly as the handlers do, or lookups would never match recorded
        // keys.
        String buildKey = buildKey(str, adEventListener);
        boolean contains = reportedKeys.contains(buildKey);
        Logger.debug(logTag, StringPool.StringDecoderB.decode(new byte[]{}, 169) + buildKey + StringPool.StringDecoderB.decode(new byte[]{}, 59) + contains);
        return contains;
    }

    public static String buildUrl(String url) {
        // The first token is replaced with the string from NativeConfig.
        String replace = StringUtils.replace(url, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 244), NativeConfig.getNativeString());
        try {
            AnalyticsHub.getInstance().isEnabled();
            // always ends in the catch below
            throw null;
        } catch (Exception e) {
            // The second token is removed by replacing it with the empty string.
            return StringUtils.replace(replace, StringPool.StringDecoderB.decode(new byte[]{}, 250), "");
        }
    }

    public static boolean blocked() {
        // The result of AnalyticsHub.start() decides whether duplicate checks apply.
        boolean started = AnalyticsHub.getInstance().start();
        StringPool.StringDecoderB.decode(new byte[]{}, 120);
        return started;
    }

    public static void postSimpleEvent(int i, AdData2 adData2, String str, LogEvent logEvent, AdEventListener adEventListener) {
        // Passes -1 as the second value, the same default getInt gives for a missing field.
        postEvent(i, -1, adData2, str, logEvent, adEventListener);
    }

    public static void reportAction(String url, String str2, int i, int i2) {
        try {
            // An empty or null template makes the call do nothing.
            if (!TextUtils.isEmpty(url)) {
                String encodeId = encodeId(i);
                Logger.log(logTag, StringPool.StringDecoderB.decode(new byte[]{}, 180), i, encodeId, str2);
                if (TextUtils.isEmpty(str2)) {
                    // An empty str2 is replaced with a fixed pool string, so its token is never
                    // left unfilled.
                    str2 = StringPool.StringDecoderB.decode(new byte[]{}, 1);
                }
                // The encrypted i, str2 and the raw decimal i2 replace three tokens, then buildUrl
                // completes the URL.
                ReportSender.send(buildUrl(url.replace(StringPool.StringDecoderB.decode(new byte[]{}, 132), encodeId).replace(StringPool.StringDecoderB.decode(new byte[]{}, 87), str2).replace(StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 22), String.valueOf(i2))), true);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void reportClick(String url, int i, int i2) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Both ints are encrypted here, unlike reportAction, which inserts its second
                // value as plain text.
                String encodeId = encodeId(i);
                String encodeId2 = encodeId(i2);
                Logger.log(logTag, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 218), i, encodeId, i2);
                ReportSender.send(buildUrl(url.replace(StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 39), encodeId).replace(StringPool.StringDecoderB.decode(new byte[]{}, 84), encodeId2)), true);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void cacheId(String key, int id) {
        try {
            // Empty keys are ignored; a repeated key overwrites its earlier encrypted id.
            if (!TextUtils.isEmpty(key)) {
                String encodeId = encodeId(id);
                Logger.log(logTag, StringPool.StringDecryptor.decodeAndDecrypt(new byte[]{}, 129), encodeId);
                idCache.put(key, encodeId);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw to end the flow.
        throw (T) thrown;
    }
}
