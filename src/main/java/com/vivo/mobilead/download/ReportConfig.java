package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.mobilead.util.LogUtil;

/**
 * What the download library reports to the SDK (DownloadUtils starts the library with it): each event and its
 * values go to the SDK's log.
 */
public class ReportConfig {
    public static final DownloadConfig.DataReportListener listener = (event, params) ->
            LogUtil.verbose(ReportConfig.class.getSimpleName(), event + " " + params);
}
