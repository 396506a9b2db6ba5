/*
 * Checks that AdData2 keeps no items or ext JSON when given null JSON. For a full JSON, it fills
 * its fields before the native initTrackers call throws UnsatisfiedLinkError under Robolectric.
 * The constructor has already filed the object in AdRegistry under its key "p1", so the fields are
 * read back from there.
 */
package ad.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdType;
import config.AdConfig;
import tracking.AdRegistry;

/** AdData2 reads an ad from its JSON, up to GDT's protected tracker call. */
@RunWith(RobolectricTestRunner.class)
public class AdData2Test {

    @Test
    public void readsAnAdUntilTheProtectedCall() throws Exception {
        AdData2 empty = new AdData2("app", "src", "tag", "p0", AdType.REWARDVIDEOAD, null, new AdConfig());
        assertNull(empty.extJsonObject);
        assertNull(empty.getAdItems());

        AdData2.configCache = new String[0]; // what ensureConfigLoaded's lost body loads
        JSONObject json = new JSONObject("{app_name:'Game',desc:'Play it',ad_type:2,app_category:53,"
                + "ads:[{id:'a1',title:'One'},{id:'a2',title:'Two'},'x'],status:{ttl:60,count:2},"
                + "ext2:{k:'v'},exposure_trackers:['https://t/1'],negative_feedback_url:'f?a=__ACT_TYPE__'}");
        try {
            new AdData2("app", "src", "tag", "p1", AdType.REWARDVIDEOAD, json, new AdConfig());
            fail("initTrackers is a protected (native) call");
        } catch (UnsatisfiedLinkError expected) {
            // yaq.gdtadv is not here
        }
        // The object thrown out of the constructor can only be reached through the registry, which
        // has it because it was registered before the native call.
        AdData2 ad = AdRegistry.get("p1");
        assertEquals("Game", ad.appName);
        assertEquals(2, ad.getAdType());
        assertEquals(true, ad.isCustomTemplate());
        assertEquals(2, ad.getAdItems().size());
        assertEquals("Two", ad.getAdItems().get(1).title);
        // ttl in the status object becomes the cache TTL.
        assertEquals(60, ad.getCacheTtlValue());
        assertEquals(1, ad.getSdkBuild());
        assertEquals("v", ad.extMap.get("k"));
        // The __ACT_TYPE__ placeholder in the feedback URL is replaced with 2001.
        assertEquals("f?a=2001", ad.negativeFeedbackUrl);
        assertEquals(1, ad.getWechatAppData().exposureUrls.size());
    }
}
