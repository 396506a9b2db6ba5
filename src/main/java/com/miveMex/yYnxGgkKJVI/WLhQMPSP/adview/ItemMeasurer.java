/*
 * Callback contract that maps an AdRequest to an int measurement.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public interface ItemMeasurer {

    int measure(AdRequest adRequest);
}
