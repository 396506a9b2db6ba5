package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad as the SDK parses it: AdListParser builds each AdModel from its JSON object. The SDK's keys are hidden
 * (""), so one entry under "" feeds every field: adType, templateType and materialType all take its value.
 */
@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    private static AdModel parse(String json) throws Exception {
        return new AdModel(new JSONObject(json));
    }

    @Test
    public void typePredicatesFollowTheParsedAdType() throws Exception {
        AdModel splash = parse("{\"\": 5}");
        assertEquals(5, splash.getAdType());
        assertTrue(splash.isSplashType());
        assertFalse(splash.isBannerType());
        assertFalse(splash.isFeedType());
        assertTrue(splash.isMaterialType5Or6());

        AdModel banner = parse("{\"\": 3}");
        assertTrue(banner.isBannerType());
        assertTrue(banner.isInterstitialType());
        assertFalse(banner.isSplashType());

        AdModel feed = parse("{\"\": 2}");
        assertTrue(feed.isFeedType());
        assertTrue(feed.isMaterialType2Or5Or6Or12());
        assertFalse(feed.isDownloadType());
    }

    @Test
    public void parserStopsWhereTheResponseKeysAreHidden() throws Exception {
        // code and ad list are both read under "": a response can't give code 1 and a list at once
        try {
            new AdListParser(1, 0).parseResponse(new JSONObject("{\"\": 1}"));
            fail("a response with no list under the hidden key parses no ads");
        } catch (RequestException e) {
            assertEquals(402121, e.getCode());
        }
    }
}
