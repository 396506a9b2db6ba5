package app.state;

/**
 * The app's run state: when this run started (set by the session tracker's start, 0 before it).
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    public long startTime;

    public static AppState getInstance() {
        return INSTANCE;
    }
}
