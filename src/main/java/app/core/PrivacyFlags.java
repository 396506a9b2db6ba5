/*
 * Immutable set of six feature switches, built from a mutable builder. The constructor copies each
 * builder field once, so later changes to the builder leave an existing PrivacyFlags unchanged.
 * The builder enables everything by default except ads.
 */
package app.core;

import android.support.util.egRvJ;

public final class PrivacyFlags {

    public final boolean enableAds;

    public final boolean enableAnalytics;

    public final boolean enableCrash;

    public final boolean enableLocation;

    public final boolean enablePush;

    public final boolean enableLog;

    static {
        egRvJ.classes2Init0(150);
    }

    /**
     * Reads the builder's fields directly, so a null builder throws NullPointerException.
     */
    public PrivacyFlags(PrivacyFlagsBuilder builder) {
        this.enableAds = builder.enableAds;
        this.enableAnalytics = builder.enableAnalytics;
        this.enableCrash = builder.enableCrash;
        this.enableLocation = builder.enableLocation;
        this.enablePush = builder.enablePush;
        this.enableLog = builder.enableLog;
    }

    public static final class PrivacyFlagsBuilder {
        /**
         * Only ads start off: a builder used unchanged yields enableAds false and the other five
         * true.
         */
        public boolean enableAds = false;
        public boolean enableAnalytics = true;
        public boolean enableCrash = true;
        public boolean enableLocation = true;
        public boolean enablePush = true;
        public boolean enableLog = true;

        static {
            egRvJ.classes2Init0(79);
        }

        public native PrivacyFlags O0ooOOO();

        public native PrivacyFlagsBuilder OoOo();

        public native PrivacyFlagsBuilder o0O0O();

        public native PrivacyFlagsBuilder ooOOOOOO(boolean flag);
    }

    public native boolean ooOOOOo0();

    public native boolean ooo0ooo();

}
