package logging;

import app.log.LogHelper;

/** The app's logger under the name the vivo helpers import. */
public class LogSink extends LogHelper {
}
