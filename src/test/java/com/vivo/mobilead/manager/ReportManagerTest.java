/*
 * Robolectric tests for report URL macro filling and the report manager's counters. replaceParams
 * replaces every occurrence of each macro whose value is non-empty and leaves a macro with an
 * empty value as it is.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.cache.AdRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void aReportUrlGetsEachMacroThatHasAValueAndKeepsTheOthers() {
        Map<String, String> params = new HashMap<>();
        params.put("__POS__", "pos-7");
        params.put("__TS__", "");
        String url = AdRecord.replaceParams("http://localhost/r?p=__POS__&t=__TS__&q=__POS__", params);
        assertEquals("http://localhost/r?p=pos-7&t=__TS__&q=pos-7", url);
    }

    @Test
    public void aRecordWithoutUrlIsCountedButNotSent() {
        ReportManager manager = ReportManager.getInstance();
        // The counter is read first because the manager is a shared instance; send returns false
        // for an empty URL, and report of a null-URL record raises the handed count by one while
        // the sent count stays 0.
        int handed = manager.getHandedCount();
        assertEquals(false, manager.send(new AdRecord("", "origin")));
        manager.report(new AdRecord(null, "origin"));
        assertEquals(handed + 1, manager.getHandedCount());
        assertEquals(0, manager.getSentCount());
    }
}
