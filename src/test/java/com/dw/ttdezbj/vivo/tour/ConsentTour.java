/*
 * Drives the consent request, the notice banner with and without a message, the vivo auth notice
 * and a CenteredDialog, in that order. Screens are built with Robolectric from the intent that
 * started them, or from one made here, and print walks their visible views. Only consent catches a
 * failing setup, reporting the first stack frame inside ProtocolDialogActivity.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.auth.dialog.VivoAuthDialog;
import com.dw.ttdezbj.vivo.R;
import com.ralmevio.ProtocolDialogActivity;
import com.selnedor.NoticeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.permission.PermissionHelper;
import app.security.decode.StringDecoder2;
import ui.dialog.CenteredDialog;

/**
 * Opens the consent screen, the notice banner and the vivo auth notice from their starts and
 * prints what they show, and where a hidden name stops them. Start calls it.
 */
public class ConsentTour {

    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        consent(app);
        notice(app, "Server maintenance at 02:00");
        // With a null message no extra is put, to show the banner with nothing passed.
        notice(app, null);
        auth();
        cancelDialog(app);
    }

    private static void consent(Application app) {
        System.out.println("Consent: PermissionHelper.requestPermission");
        // Both callbacks only print, so whichever one PermissionHelper calls shows up in the
        // output.
        PermissionHelper.getInstance(app).requestPermission(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                System.out.println("  callback: onGranted");
            }

            @Override
            public void onRefused() {
                System.out.println("  callback: onRefused");
            }
        });
        // The next intent started through the application is read from its shadow. null means
        // requestPermission started no screen, printed as agreed before.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            System.out.println("  agreed before: no screen");
            return;
        }
        System.out.println("  started " + started.getComponent().getClassName());
        // The screen is built from the very intent the helper started, so it sees the same extras.
        ActivityController<ProtocolDialogActivity> screen = Robolectric.buildActivity(ProtocolDialogActivity.class, started);
        // setup may throw during create; catching it lets the half-built activity still be
        // inspected below.
        try {
            screen.setup();
        } catch (RuntimeException e) {
            // Matches by class-name prefix, so frames in ProtocolDialogActivity's inner and
            // anonymous classes count as well.
            StackTraceElement at = firstFrameIn(e, ProtocolDialogActivity.class.getName());
            System.out.println("  stopped by a hidden link colour (Color.parseColor of \"\"): " + e + (at == null ? "" : " at " + at));
        }
        print(screen.get().findViewById(R.id.bq9), "  ");
        // hasOnClickListeners shows whether the button was wired before setup stopped; isGranted
        // is read with no button clicked.
        System.out.println("  buttons joined to onClick: " + screen.get().findViewById(R.id.mmb).hasOnClickListeners()
                + "; granted: " + PermissionHelper.getInstance(app).isGranted());
    }

    private static void notice(Application app, String message) {
        System.out.println("Notice banner, message " + (message == null ? "none" : "\"" + message + "\""));
        Intent intent = new Intent(app, NoticeActivity.class);
        if (message != null) {
            // the extra's name is hidden: "" here, as the code reads it
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 124), message);
        }
        // setup runs create through resume, so whatever onCreate does with the message is done
        // before the decor view is printed.
        Activity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        print(notice.getWindow().getDecorView(), "  ");
        notice.findViewById(R.id.btn_close).performClick();
        System.out.println("  after Close: finishing=" + notice.isFinishing());
    }

    private static void auth() {
        System.out.println("vivo auth notice");
        Activity dialog = Robolectric.buildActivity(VivoAuthDialog.class).setup().get();
        print(dialog.getWindow().getDecorView(), "  ");
        dialog.findViewById(R.id.vivo_auth_confirm).performClick();
        System.out.println("  after Confirm: finishing=" + dialog.isFinishing());
    }

    private static void cancelDialog(Application app) {
        System.out.println("CenteredDialog (layout oq4, style xui): the consent screen's cancel-confirm opens it;"
                + " not reached there, shown on its own");
        // Built on the application context and not shown; its window attributes are read straight
        // after construction.
        Dialog dialog = new CenteredDialog(app, 330f, -2f, R.layout.oq4, R.style.xui);
        print(dialog.getWindow().getDecorView(), "  ");
        System.out.println("  window: " + dialog.getWindow().getAttributes().width + " x "
                + dialog.getWindow().getAttributes().height);
    }

    /**
     * Walks the exception and each cause in turn and returns the first frame in the named class,
     * or null when none matches.
     */
    private static StackTraceElement firstFrameIn(Throwable e, String className) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith(className)) {
                    return frame;
                }
            }
        }
        return null;
    }

    /** Prints the shown texts, buttons and images under the view. */
    private static void print(View view, String indent) {
        // Hidden or gone views and all below them are skipped. Button is tested before TextView
        // because a Button is also a TextView.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            System.out.println(indent + "text: \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView) {
            System.out.println(indent + "image: " + ((ImageView) view).getDrawable());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
