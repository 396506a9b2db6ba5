/*
 * Robolectric tests for how NativeImageAdDialog routes clicks to its listener. Two shadows let the
 * dialog be built: HiddenColours turns every Color.parseColor into grey, and StarRatingViewTest's
 * StarPictures serves queued bitmaps in place of asset loads, with instrumentedPackages letting
 * Robolectric shadow that loader's package. open queues three star bitmaps and builds the dialog
 * from an empty-JSON AdModel and a listener that records each clicked view and click area in
 * parallel lists. The tests check that the download button reaches the listener and that widget
 * and interaction clicks are stamped with their click type and config first.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.rating.StarRatingViewTest;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeImageAdDialogTest.HiddenColours.class, StarRatingViewTest.StarPictures.class},
        instrumentedPackages = "com.vivo.mobilead.util")
public class NativeImageAdDialogTest {

    /** The dialog's colours are hidden (""): here they are grey, so that the dialog builds past them. */
    @Implements(Color.class)
    public static class HiddenColours {
        @Implementation
        protected static int parseColor(String color) {
            // The argument is ignored, so every colour the dialog parses during these tests is
            // Color.GRAY.
            return Color.GRAY;
        }
    }

    // The listener fills views and clicks together, so index i in both lists refers to the same
    // click.
    private final List<View> views = new ArrayList<>();
    private final List<AdClickArea> clicks = new ArrayList<>();
    private NativeImageAdDialog dialog;

    @Before
    public void open() throws Exception {
        // StarPictures.NEXT is a static queue polled once per load; three entries cover the rating
        // view's three pictures, and any load beyond them would get null from poll.
        for (int i = 0; i < 3; i++) { // the rating's empty, full and half star
            StarRatingViewTest.StarPictures.NEXT.add(Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888));
        }
        AdModel ad = new AdModel(new JSONObject("{}"));
        dialog = new NativeImageAdDialog(RuntimeEnvironment.getApplication(), ad, ad.getEndCardInfo(),
                new AdParams.Builder("pos-1").build(), "pos-1", (view, area) -> {
                    views.add(view);
                    clicks.add(area);
                }, null, 0);
    }

    @Test
    public void downloadButtonClickReachesTheListener() {
        // performClick runs the button's click listener, so exactly one click area is recorded and
        // the view handed over is the button itself.
        dialog.downloadButton.performClick();
        assertEquals(1, clicks.size());
        assertSame(dialog.downloadButton, views.get(0));
    }

    @Test
    public void widgetAndInteractionClicksAreMarkedBeforeTheListenerGetsThem() {
        // onWidgetClick stamps clickType 2 and the widget-click config, and onADClick stamps
        // clickType 3, the interaction config and the clicked flag; the listener receives them in
        // call order, hence indexes 0 and 1.
        dialog.onWidgetClick(dialog.titleView, new AdClickArea());
        dialog.onADClick(new AdClickArea());
        assertEquals(2, clicks.get(0).clickType);
        assertEquals(ApiUrls.AdClickConfig.WIDGET_CLICK, clicks.get(0).clickConfig);
        assertEquals(3, clicks.get(1).clickType);
        assertEquals(ApiUrls.AdClickConfig.INTERACTION_CLICK, clicks.get(1).clickConfig);
        assertTrue(clicks.get(1).clicked);
    }
}
