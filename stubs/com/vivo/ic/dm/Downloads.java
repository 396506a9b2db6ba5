// Stand-in for vivo's "ic" download library (not in the first commit): its columns and status codes.
package com.vivo.ic.dm;

import android.net.Uri;

public final class Downloads {

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_TITLE = "title";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_ERROR = 400;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status == STATUS_PAUSED;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
