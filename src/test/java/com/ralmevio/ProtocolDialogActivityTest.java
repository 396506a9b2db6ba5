/*
 * Robolectric tests for the consent flow that PermissionHelper starts. A recording callback
 * appends granted; or refused; to a shared builder, so each test reads the order and number of
 * answers as one string. setUp clears the helper's stored grant before each test, so a grant made
 * in one test cannot answer a request in the next. The first test follows a request into the
 * started activity and checks the screen's state after create throws. The second checks that an
 * earlier grant answers at once and that a reset makes the next request start the screen.
 */
package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {

    private final StringBuilder answers = new StringBuilder();
    private final PermissionHelper.Callback callback = new PermissionHelper.Callback() {
        @Override
        public void onGranted() {
            answers.append("granted;");
        }

        @Override
        public void onRefused() {
            answers.append("refused;");
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PermissionHelper.getInstance(app).resetGranted();
    }

    /** From its start, as far as the hidden link colours let the screen run. */
    @Test
    public void askingOpensTheConsentScreenWhichStopsAtItsHiddenLinkColour() {
        // With no grant stored, the request answers nothing yet and starts ProtocolDialogActivity
        // instead; the shadow application records that intent, and the test reuses it so the
        // screen gets the same extras.
        PermissionHelper.getInstance(app).requestPermission(callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ProtocolDialogActivity> screen = Robolectric.buildActivity(ProtocolDialogActivity.class, started);
        try {
            // create is expected to throw partway through, and the assertions after it read
            // whatever views were already set up, showing how far the screen got before stopping.
            screen.create();
            fail("the agreement text's link colours are hidden names");
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor("") on the first link colour, in createSpannableString
        }
        ProtocolDialogActivity activity = screen.get();
        // In the state reached, the operator line is visible with its text, iu6 is gone and mmb
        // has no click listener.
        TextView companyLine = activity.findViewById(R.id.n7l);
        assertEquals(View.VISIBLE, companyLine.getVisibility());
        assertEquals("Operator: the game company", companyLine.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iu6).getVisibility());
        assertFalse(activity.findViewById(R.id.mmb).hasOnClickListeners());
        // The interrupted screen gave no answer, so the builder is still empty and no grant was
        // recorded.
        assertEquals("", answers.toString());
        assertFalse(PermissionHelper.getInstance(app).isGranted());
    }

    @Test
    public void anEarlierAgreementAnswersAtOnceAndAResetAsksAgain() {
        PermissionHelper helper = PermissionHelper.getInstance(app);
        // After markGranted, the request answers granted synchronously and starts no activity;
        // getNextStartedActivity returns null when nothing was started.
        helper.markGranted();
        helper.requestPermission(callback);
        assertEquals("granted;", answers.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // After resetGranted, the request starts the screen again while the builder still holds
        // only the first answer, so no callback runs at request time on this path.
        helper.resetGranted();
        helper.requestPermission(callback);
        assertEquals("granted;", answers.toString());
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
    }
}
