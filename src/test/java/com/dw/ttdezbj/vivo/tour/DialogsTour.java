/*
 * run opens the survey first, then builds a UnityPlayerActivity that cdkey, update and pay receive
 * as the game screen. The dialog steps run the main looper and then read
 * ShadowDialog.getLatestDialog, so each relies on its dialog being the last one created.
 * NoticeManager's public static instance is cleared around the empty-content check. noticeContent
 * and order are public builders of a notice list's JSON and of a PayResult. describe and text read
 * dialog views by id and expect TextViews.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;
import com.pay.base.BasePay;
import com.unity3d.player.UnityPlayerActivity;
import com.web.survey.SurveyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ad.splash.host.SplashSdkManager;
import app.cdkey.redeem.CdkDialog;
import app.cdkey.redeem.CdkManager;
import app.config.assets.PrefsHelper;
import app.core.support.ActionDialog;
import app.core.support.MonthlyQuota;
import app.core.support.PayManager;
import app.core.support.PayResult;
import app.launch.model.NoticeManager;
import app.security.decode.StringDecoder2;
import app.update.dialog.Config2;
import app.update.dialog.UpdateInfo;
import app.update.dialog.UpdateManager;

/**
 * Opens the survey page, the CD-key dialog, the notice, update and monthly-limit dialogs and the
 * pay dialog from their starts, prints what they show and where a hidden name stops them. Start
 * calls it.
 */
public class DialogsTour {

    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        survey(app);
        // the game's screen is in front (the launcher's body is hidden: its Unity base stands for it)
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        cdkey(game);
        notices();
        update(game);
        quota();
        pay(game);
    }

    private static void survey(Application app) {
        System.out.println("Survey: SurveyActivity with the URL in its extra (the extra's name is hidden: \"\")");
        // The callback is set before the page opens, so a notifyResponse caused by the answers
        // below is printed.
        CdkManager.getInstance().setCallback(success -> System.out.println("  CdkManager.notifyResponse -> " + success));
        // The URL goes under the empty extra name; setup has run onCreate, which reads it, before
        // the web view is checked.
        SurveyActivity page = Robolectric.buildActivity(SurveyActivity.class,
                new Intent(app, SurveyActivity.class).putExtra("", "http://127.0.0.1:8080/survey.html")).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        System.out.println("  web_view loads: " + shadowOf(web).getLastLoadedUrl());
        // The interface registered under the name "" is cast to SurveyActivity.JsBridge; if none
        // was registered, the calls below throw.
        SurveyActivity.JsBridge bridge = (SurveyActivity.JsBridge) shadowOf(web).getJavascriptInterface("");
        System.out.println("  JS bridge under its hidden name: " + (bridge != null));
        System.out.println("  page answers \"done\":");
        // The bridge methods are called straight from the test thread, once with "done" and once
        // with "".
        bridge.showDescription("done");
        System.out.println("  page answers the hidden answer (\"\"): ");
        bridge.showDescription("");
        System.out.println("  user leaves the page after that answer (no second notice):");
        // finish followed by idle lets anything posted after the last answer run, so a second
        // notice would show up here.
        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // A page started with no extras: its finishing flag and the latest toast show how it
        // treats a missing URL.
        SurveyActivity empty = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        System.out.println("  no URL given: finishing=" + empty.isFinishing()
                + ", toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\" (hidden text)");
    }

    private static void cdkey(Activity game) {
        System.out.println("CD-key: CdkDialog.show (layout ks8)");
        try {
            // Built on the game activity with the platform dialog theme; a NullPointerException is
            // caught and its top frame printed.
            new CdkDialog(game, android.R.style.Theme_Dialog).show();
            System.out.println("  shown");
        } catch (NullPointerException e) {
            System.out.println("  stops in CdkDialog.initView: the layout-inflater service's name is hidden, so"
                    + " getSystemService(\"\") gives null (" + e.getStackTrace()[0] + ")");
        }
    }

    private static void notices() {
        System.out.println("Notice: NoticeManager.processNotice with two notices (field names hidden: \"\")");
        // Three calls over two notices. Each call idles 1.1 s and reads the latest dialog, and
        // clicking the button closes each shown one. A call that shows nothing therefore finds the
        // closed dialog and prints no notice left.
        String content = noticeContent("1001", "1003");
        NoticeManager notices = NoticeManager.getInstance();
        for (int i = 1; i <= 3; i++) {
            notices.processNotice(content);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                System.out.println("  call " + i + ": no notice left to show");
                continue;
            }
            System.out.println("  call " + i + ": shows \"" + text(dialog, R.id.my) + "\" / \"" + text(dialog, R.id.b62)
                    + "\", button \"" + text(dialog, R.id.v_e) + "\"");
            dialog.findViewById(R.id.v_e).performClick();
            System.out.println("    button clicked: showing=" + dialog.isShowing());
        }
        // The static instance is cleared before and after, so the empty-content call and whatever
        // runs next do not reuse the manager above.
        NoticeManager.instance = null;
        NoticeManager.getInstance().processNotice("");
        // The latest dialog may still be the last notice from the loop, already closed, which
        // prints as no dialog.
        System.out.println("  empty content: " + (ShadowDialog.getLatestDialog().isShowing() ? "a dialog" : "no dialog"));
        NoticeManager.instance = null;
    }

    /** A notice list as NoticeManager reads it; its field names are hidden and so "" at run time. */
    public static String noticeContent(String... ids) {
        // Each id becomes an object under the empty key, so 1001 and 1003 give
        // [{"":"1001"},{"":"1003"}]. That array is nested two objects deep under empty keys, and
        // one more key, produced by StringDecoder2, is set to 1.
        try {
            JSONArray records = new JSONArray();
            for (String id : ids) {
                records.put(new JSONObject().put("", id));
            }
            JSONObject content = new JSONObject().put("", new JSONObject().put("", records));
            // the list's marker, as the code itself decodes it
            content.put(StringDecoder2.decode(new byte[]{-62, -83, -54, -93, -51, -125, -20, -104, -15, -110, -9}, 174), 1);
            return content.toString();
        } catch (Exception e) {
            // JSONException is checked, so any failure is rethrown unchecked to keep the helper
            // callable anywhere.
            throw new IllegalStateException(e);
        }
    }

    private static void update(Activity game) {
        System.out.println("Update: UpdateManager.checkUpdate before the check has answered");
        UpdateManager updates = UpdateManager.getInstance();
        Config2 config = new Config2("http://127.0.0.1:8080/game.apk", false);
        // With no update info set the check has no answer yet. Per the print it shows no dialog
        // and asks again after 2 s, which the later 2 s idle runs.
        updates.setUpdateInfo(null);
        updates.checkUpdate(game, config);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  not ready: " + describe(ShadowDialog.getLatestDialog()) + "; asks again in 2 s");
        // State 2 is set before the retry runs, so the retried check finds an optional update.
        updates.setUpdateInfo(new UpdateInfo("2", "New levels and fixes"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog optional = ShadowDialog.getLatestDialog();
        System.out.println("  optional update (state 2): " + describe(optional));
        optional.findViewById(R.id.tv_right_btn).performClick();
        System.out.println("    right button: showing=" + optional.isShowing());

        // State 1 goes through a direct check and idle, not the retry. The left button's started
        // activity is read from the game's shadow, with its action and data.
        updates.setUpdateInfo(new UpdateInfo("1", "This version is no longer served"));
        updates.checkUpdate(game, config);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog forced = ShadowDialog.getLatestDialog();
        System.out.println("  forced update (state 1): " + describe(forced));
        forced.findViewById(R.id.tv_left_btn).performClick();
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("    left button starts: " + (started == null ? null : started.getAction() + " " + started.getData()));
        // The check with state 0 comes before the forced dialog's right button is clicked.
        // Comparing the latest dialog with forced shows whether a new one was made, and
        // isFinishing then shows whether the right button closed the game.
        updates.setUpdateInfo(new UpdateInfo("0", ""));
        updates.checkUpdate(game, config);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  no update (state 0): new dialog=" + (ShadowDialog.getLatestDialog() != forced));
        forced.findViewById(R.id.tv_right_btn).performClick();
        System.out.println("    forced update's right button: game finishing=" + game.isFinishing());
    }

    private static void quota() {
        System.out.println("Monthly limit: MonthlyQuota");
        MonthlyQuota quota = new MonthlyQuota();
        quota.loadPreferences("monthly_quota");
        // Result code 0 marks the paid order and 1 the failed one; getAmount then shows which of
        // the two were counted.
        quota.recordPayment(order(600, 0));
        quota.recordPayment(order(300, 1));
        System.out.println("  after a paid order of 600 and a failed one of 300: month total " + quota.getAmount());
        System.out.println("  checkLimit(6000) -> " + quota.checkLimit(6000)
                + ": stops at the device property check, whose name is hidden");
        // showDialog is called directly with a made-up message, so its dialog is seen although
        // checkLimit stops before reaching it.
        quota.showDialog("(the message that checkLimit builds)");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("  its dialog (showDialog): \"" + text(dialog, R.id.tv_content) + "\", button \""
                + text(dialog, R.id.tv_OK) + "\"");
        dialog.findViewById(R.id.tv_OK).performClick();
        System.out.println("    OK clicked: showing=" + dialog.isShowing());
    }

    private static void pay(Activity game) {
        System.out.println("Pay dialog: FeePayChannel made from its class name as a BasePay plug-in"
                + " (no Java code loads pay channels; PayManager holds them once their init succeeds)");
        BasePay channel;
        try {
            // The channel is made by class name with its no-argument constructor; if that fails,
            // the step prints why and ends.
            channel = (BasePay) Class.forName("com.synono.channel.FeePayChannel").newInstance();
        } catch (ReflectiveOperationException e) {
            System.out.println("  not loaded: " + e);
            return;
        }
        // init receives the application, not the activity. Its result, the fee file name, the raw
        // fee XML and PayManager's agent for this pay type are printed together.
        boolean inited = channel.init(game.getApplication());
        System.out.println("  init -> " + inited + ": its fee file's name is hidden (\"" + channel.getFeeInfoFileName()
                + "\"), so no fee info is read (" + channel.mFeeInfo.getRawXml() + "); PayManager's channel of pay type "
                + channel.getPayType() + ": " + PayManager.getManager().getAgent(channel.getPayType()));
        PayResult order = order(600, 0);
        order.setOrderNo("order-1");
        // Set before pay, so a finish callback fired during pay is printed; the result code is
        // then read back from the same order object.
        channel.setOnBasePayFinish(result -> System.out.println("  onPayFinish: result code " + result.getResultCode()));
        channel.pay(game, order);
        System.out.println("  pay(order-1, 600) -> result code " + order.getResultCode()
                + " (not inited): unpaid, and the pay dialog is not opened");
        System.out.println("  ActionDialog as its createPayDialog would open it:");
        try {
            // Built on the context that SplashSdkManager holds. The catch prints the app's frames,
            // and for ClassCastException it also prints what the shared preferences hold under "".
            new ActionDialog(SplashSdkManager.getInstance().getContext(), 600, "order-1");
            System.out.println("    built");
        } catch (RuntimeException e) {
            System.out.println("    stops in " + projectFrames(e) + ": " + e);
            if (e instanceof ClassCastException) {
                System.out.println("    initDialog reads its layout type with PrefsHelper.getInt under a hidden tag and key,"
                        + " so under \"\", where the shared preferences hold " + PrefsHelper.prefs.getAll().get("")
                        + " (the notice banner's shown flag: NoticeActivity.onCreate saves it under hidden names too)");
            } else if (e instanceof Resources.NotFoundException) {
                System.out.println("    its layouts are looked up by hidden names, so the fallback layout's id is 0");
            }
        }
    }

    /** The app's own frames of the stack, innermost first. */
    private static String projectFrames(Throwable e) {
        // Keeps only frames in classes under app., innermost first as getStackTrace orders them,
        // joined by <-. For example, frames app.a.C.m then app.b.D.n print as C.m:n1 <- D.n:n2,
        // where n1 and n2 are the numbers getLineNumber gives.
        StringBuilder frames = new StringBuilder();
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("app.")) {
                // The regex drops everything through the last dot, so
                // app.update.dialog.UpdateManager becomes UpdateManager.
                frames.append(frames.length() == 0 ? "" : " <- ").append(frame.getClassName().replaceAll(".*\\.", ""))
                        .append('.').append(frame.getMethodName()).append(':').append(frame.getLineNumber());
            }
        }
        return frames.toString();
    }

    public static PayResult order(int amount, int resultCode) {
        PayResult order = new PayResult();
        // The amount is passed to setStatus; order(600, 0) gives status 600 and result code 0.
        order.setStatus(amount);
        order.setResultCode(resultCode);
        return order;
    }

    private static String describe(Dialog dialog) {
        // A null or closed dialog prints as no dialog, so a step that finds an earlier, dismissed
        // dialog reports nothing new.
        if (dialog == null || !dialog.isShowing()) {
            return "no dialog";
        }
        return "title \"" + text(dialog, R.id.tv_tittle) + "\", text \"" + text(dialog, R.id.tv_desc) + "\", buttons \""
                + text(dialog, R.id.tv_left_btn) + "\" / \"" + text(dialog, R.id.tv_right_btn) + "\" (hidden texts)";
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView in the dialog, or the cast, or a call on a null view,
        // throws.
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }
}
