package ads.report;

import callback.AdCallback;

/**
 * What a rendered ad reports with: the callback that the ad's host hands on (GDT plugin API).
 */
public interface ReportData extends AdCallback {
}
