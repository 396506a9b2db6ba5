/*
 * Robolectric tests for NoticeActivity, which shows a message passed in its start intent. open
 * builds the intent, runs the activity through setup and returns it; touch makes a bare
 * single-pointer event at (1, 1) that is fed straight into onTouchEvent. The tests check the shown
 * text and the close button, that only an outside touch finishes the screen, and that the
 * landscape qualifier gives a 10sp left-aligned message.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.security.decode.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** The message goes under the extra's name as the code reads it here (hidden, so ""). */
    private static NoticeActivity open(String message) {
        // The extra's key is produced by StringDecoder2 at run time rather than written out, so
        // the message goes under exactly what that call returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 124), message);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    private static MotionEvent touch(int action) {
        // downTime and eventTime are both now; the coordinates don't matter because the tests vary
        // only the action.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1f, 1f, 0);
    }

    @Test
    public void showsItsMessageAndClosesOnItsButton() {
        NoticeActivity activity = open("Server maintenance at 02:00");
        assertEquals("Server maintenance at 02:00", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnATouchOutsideOnly() {
        NoticeActivity activity = open("Notice");
        // ACTION_DOWN leaves the screen open while ACTION_OUTSIDE finishes it, and isFinishing
        // reflects the finish call immediately.
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(touch(MotionEvent.ACTION_OUTSIDE));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheMessageIsSmallAndLeftAligned() {
        TextView message = open("Notice").findViewById(R.id.tv_message);
        // The expected size is 10sp converted to pixels with the test display's metrics and
        // compared within 0.01 to absorb float rounding; the gravity is masked to its horizontal
        // bits so any vertical gravity does not affect the check.
        float tenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        assertEquals(tenSp, message.getTextSize(), 0.01f);
        assertEquals(Gravity.LEFT, message.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
