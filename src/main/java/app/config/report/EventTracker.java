package app.config.report;

import app.config.report.sender.ReportSender;
import app.notify.dispatch.events.tasks.TaskScheduler;
import app.tracking.loader.AdLoader;

/**
 * Where the SDK that reports the app's events hands in its sender, and the app's host the loader
 * that tells the ad views which ads are there, and the CD-key service its scheduler; null until one
 * is set.
 */
public class EventTracker {

    public static ReportSender sender;

    public static AdLoader AdViewHelper;

    public static TaskScheduler scheduler;
}
