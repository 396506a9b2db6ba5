package com.vivo.unionsdk.account;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.report.StatReporter;

/**
 * Stat events of the account's cookie sync.
 */
public class UnionStatReportHelper {

    private static final UnionStatReportHelper INSTANCE = new UnionStatReportHelper();

    public static UnionStatReportHelper getInstance() {
        return INSTANCE;
    }

    /** The cookies were restored for the last account, as no current one was known. */
    public void reportPreferredId(String preferredId) {
        if (Constants.context != null) {
            StatReporter.reportParams(Constants.context, "preferredId", preferredId);
        }
    }
}
