/*
 * Checks that CenteredDialog turns its width and height from dp into pixels by density with
 * rounding, but passes a negative height through as a layout constant.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dw.ttdezbj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenteredDialogTest {

    @Test
    public void sizesFromDpAndKeepsANegativeHeightAsALayoutConstant() {
        Application app = RuntimeEnvironment.getApplication();
        float density = app.getResources().getDisplayMetrics().density;

        // A height of -2f equals WRAP_CONTENT (-2), so it is kept rather than scaled, while 330 dp
        // at density 1.5 gives 495 px.
        WindowManager.LayoutParams wrap = new CenteredDialog(app, 330f, -2f, R.layout.oq4, R.style.xui).getWindow().getAttributes();
        assertEquals(Math.round(330f * density), wrap.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrap.height);

        WindowManager.LayoutParams fixed = new CenteredDialog(app, 200f, 120f, R.layout.oq4, R.style.xui).getWindow().getAttributes();
        // A positive height is scaled the same way: 120 dp at density 1.5 gives 180 px.
        assertEquals(Math.round(120f * density), fixed.height);
    }
}
