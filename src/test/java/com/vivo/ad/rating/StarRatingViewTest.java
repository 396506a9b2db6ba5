/*
 * Robolectric tests for the star pictures StarRatingView chooses for a rating. StarPictures
 * shadows AssetBitmapLoader.loadBitmap and hands out bitmaps from a static queue in the order they
 * are asked for; NativeImageAdDialogTest reuses it. stars refills the queue, builds a fresh view,
 * applies the rating, and maps each child ImageView's bitmap to F, H, E or ? by identity, so a
 * rating reads as a five-letter string.
 */
package com.vivo.ad.rating;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetBitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StarRatingViewTest.StarPictures.class, instrumentedPackages = "com.vivo.mobilead.util")
public class StarRatingViewTest {

    /**
     * These are three separate bitmaps of equal size, and the tests tell them apart by reference
     * with ==, not by content.
     */
    private static final Bitmap EMPTY = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
    private static final Bitmap FULL = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
    private static final Bitmap HALF = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);

    /** The star pictures' asset names are hidden: the view gets them in the order it asks (empty, full, half). */
    @Implements(AssetBitmapLoader.class)
    public static class StarPictures {
        public static final Deque<Bitmap> NEXT = new ArrayDeque<>();

        @Implementation
        protected static Bitmap loadBitmap(Context context, String name) {
            // The asset name is ignored; the call returns the next queued bitmap, or null once the
            // queue is empty.
            return NEXT.poll();
        }
    }

    private static String stars(float rating) {
        // The queue is cleared and refilled before each new view, so leftovers from an earlier
        // call cannot shift which picture lands in which role.
        StarPictures.NEXT.clear();
        StarPictures.NEXT.addAll(Arrays.asList(EMPTY, FULL, HALF));
        StarRatingView view = new StarRatingView(RuntimeEnvironment.getApplication());
        view.setRating(rating);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            Bitmap star = ((BitmapDrawable) ((ImageView) view.getChildAt(i)).getDrawable()).getBitmap();
            shown.append(star == FULL ? 'F' : star == HALF ? 'H' : star == EMPTY ? 'E' : '?');
        }
        return shown.toString();
    }

    @Test
    public void ratingShowsFullHalfAndEmptyStarsWithinFourToFive() {
        // Traced: 4.5 gives four full stars and a half; 4.8 gives five full; 4.2 gives four full
        // and an empty fifth; 2 is raised to four and 9 lowered to five.
        assertEquals("FFFFH", stars(4.5f));
        assertEquals("FFFFF", stars(4.8f));
        assertEquals("FFFFE", stars(4.2f));
        assertEquals("FFFFE", stars(2f)); // below four counts as four
        assertEquals("FFFFF", stars(9f)); // above five counts as five
    }
}
