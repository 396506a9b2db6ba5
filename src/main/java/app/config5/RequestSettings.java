/*
 * Groups request-setting calls: apply takes a pending count and a PlayState, configure takes
 * minAd, maxAd and retry values, plus reset and an enabled check.
 */
package app.config5;

import app.media.PlayState;

public class RequestSettings {

    public void apply(int pending, PlayState playState) {



        throw null;
    }

    public void configure(int minAd, int maxAd, int retry) 
    {

        throw null;
    }

    public void reset() {

        throw null;
    }

    public boolean isEnabled() {
        
        throw null;
    }

}
