/*
 * Robolectric test of which AdReportUtil calls hand a report to the shared ReportManager. The
 * handed count is read first because the manager is shared; reportEvent adds exactly one, while
 * reportAdClickPosition with a null ad adds none, so the count ends at handed + 1.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.manager.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdReportUtilTest {

    @Test
    public void theEventReportHttpRequestMakesReachesTheReportManagerAndAnAdReportWithoutAdDoesNot() {
        ReportManager manager = ReportManager.getInstance();
        int handed = manager.getHandedCount();

        // what HttpRequest reports when HTTP-DNS gives it no address
        AdReportUtil.reportEvent("ad-request", "event-1", "param", "extra");
        assertEquals(handed + 1, manager.getHandedCount());

        // NativeImageAdDialog's click report needs its ad
        AdReportUtil.reportAdClickPosition(null, "enter-1", 1.0, 2.0, 3.0);
        assertEquals(handed + 1, manager.getHandedCount());
    }
}
