/*
 * Holds one manifest component's name (kept by ComponentBase), its theme resource id and its
 * intent filters, as filled in by PackageInfoLoader from parsed activity records.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ComponentInfo extends ComponentBase  {
    private int theme;
    /**
     * Starts empty and is never reassigned, so getIntentFilters never returns null and always
     * hands back this same list, not a copy.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();

    public ComponentInfo(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 42) + getName() + StringDecoder2.decode(new byte[]{}, 55) + intentFilters + StringDecoder.decodeString(new byte[]{}, 65);
    }

    /**
     * Null filters are skipped, so entries added through this method are never null.
     */
    public void addIntentFilter(IntentFilter filter) {
        if(filter != null) {
            intentFilters.add(filter);
        }
    }
}
