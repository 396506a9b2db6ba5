package app.config.report;

import app.config.report.sender.ReportSender;

/**
 * Where the SDK that reports the app's events hands in its sender; null until one is set.
 */
public class EventTracker {

    public static ReportSender sender;
}
