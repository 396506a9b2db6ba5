package looper;

import app.util.MainThread;

/**
 * The main thread's handler, under the name that the touch handler uses.
 */
public class MainLooper extends MainThread {
}
