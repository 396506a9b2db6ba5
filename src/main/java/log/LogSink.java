package log;

import app.log.LogHelper;

/** The app's logger under the name BlurUtil imports. */
public class LogSink extends LogHelper {
}
