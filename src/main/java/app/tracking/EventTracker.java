package app.tracking;

import app.tracking.loader.AdLoader;

/**
 * The helpers that the app's host hands the ad views: the loader that tells which ads are there.
 * None is handed here; the views then keep their own sizes.
 */
public class EventTracker {

    public static AdLoader AdViewHelper;
}
