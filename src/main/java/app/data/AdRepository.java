package app.data;

import android.content.Context;

import app.core.AnalyticsHub;

/**
 * The records that ads left on this device (e.g. an install), by the ad's identifier.
 */
public class AdRepository {

    private static final AdRepository INSTANCE = new AdRepository();

    public static AdRepository getInstance() {
        return INSTANCE;
    }

    /** The record kept for this identifier, or null. */
    public String lookup(String identifier) {
        Context context = AnalyticsHub.getInstance().getContext();
        if (context == null || identifier == null) {
            return null;
        }
        return context.getSharedPreferences("gdt_ad_records", Context.MODE_PRIVATE).getString(identifier, null);
    }
}
