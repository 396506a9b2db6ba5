// Stand-in for vivo's "ic" download library (not in the first commit): the settings the SDK starts it with.
package com.vivo.ic.dm;

import java.util.Map;

/**
 * The builder fills these settings once, at build. setConcurrentNum instead writes straight to
 * GlobalConfigManager's shared instance when it is called. setDetect, setDownloadProgressGapMs and
 * setCoreSize drop their arguments.
 */
public class DownloadConfig {

    /** Gets the library's download events. */
    public interface DataReportListener {
        void onReport(String event, Map<String, String> params);
    }

    final String dir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final DataReportListener reportListener;

    private DownloadConfig(Builder b) {
        dir = b.dir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        reportListener = b.reportListener;
    }

    public static class Builder {
        private final String dir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload = true;
        private DataReportListener reportListener;

        public Builder(String dir) {
            this.dir = dir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean auto) {
            autoStartDownload = auto;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(num);
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            reportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
