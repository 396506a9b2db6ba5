package app.log3;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes the app's log lines to the Android log. Once tags are allowed, only those tags are written.
 */
public class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private final Set<String> allowedTags = new HashSet<>();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addAllowedTags(List<String> tags) {
        if (tags != null) {
            allowedTags.addAll(tags);
        }
    }

    public synchronized void println(int priority, String tag, String msg, Throwable t) {
        if (!allowedTags.isEmpty() && !allowedTags.contains(tag)) {
            return;
        }
        String text = t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t);
        Log.println(priority, String.valueOf(tag), text);
    }
}
