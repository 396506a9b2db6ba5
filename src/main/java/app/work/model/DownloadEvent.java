/*
 * Carries one download's id and state plus whichever detail fields the chosen constructor fills;
 * the rest keep 0 or null, and toString prints path and message only when they are set.
 */
package app.work.model;

/**
 * The progress of a download, posted on EventBus: state 0 started, 1 progress, 2 done (path), 3 failed (message).
 */
public class DownloadEvent {

    public final long id;
    public final int state;
    public int progress;
    public int code;
    public long bytes;
    public String path;
    public String message;

    public DownloadEvent(long id, int state, int code, String message) {
        this(id, state);
        this.code = code;
        this.message = message;
    }

    public DownloadEvent(long id, int state, int progress, int percent) {
        this(id, state);
        this.progress = percent;
    }

    /**
     * Java picks the constructor by the fourth argument's type: (id, 1, 40, 2048L) lands here and
     * sets bytes, while an int fourth argument selects the percent constructor and a String the
     * message one.
     */
    public DownloadEvent(long id, int state, int progress, long bytes) {
        this(id, state);
        this.progress = progress;
        this.bytes = bytes;
    }

    public DownloadEvent(long id, int state, String path) {
        this(id, state);
        this.path = path;
    }

    private DownloadEvent(long id, int state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public String toString() {
        return "DownloadEvent{id=" + id + ", state=" + state + ", progress=" + progress + ", bytes=" + bytes
                + (path != null ? ", path=" + path : "") + (message != null ? ", message=" + message : "") + "}";
    }
}
