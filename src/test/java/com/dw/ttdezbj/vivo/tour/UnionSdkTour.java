package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.qq.e.base.IInApp;
import com.vivo.platform.PlatformService;
import com.vivo.pay.VivoPayChannel;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import app.core.support.PayResult;
import app.permission.PermissionHelper;
import app.sdk.pay.model.EventMessage;
import sdk.login.account.LoginManager;

/**
 * Runs vivo's game SDK from VivoPayChannel made as a BasePay plug-in, over the platform app's stand-in
 * that the host registers: init, login, two pays (unpaid), a pay with an empty order id, the missed-order
 * query, real-name info and exit (confirm and cancel); prints what the app's callbacks received and
 * where a hidden name stops a step. Start calls it.
 */
public class UnionSdkTour {

    /** A game screen of GDT's in-app kind: VivoPayChannel starts the SDK only from one of these. */
    public static class GameScreen extends Activity implements IInApp {
    }

    private static PlatformService platform;
    private static VivoPayChannel channel;

    /**
     * The host registers the platform app's stand-in; the player has agreed to the privacy terms; then
     * VivoPayChannel, made from its class name as a BasePay plug-in, is inited from a game screen and
     * starts the SDK. Once per run: the SDK and the channel stay started for the later steps.
     */
    public static VivoPayChannel start(Activity game) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installPlatform(app);
        if (channel == null) {
            platform = registerPlatform(app);
            // the channel's vivo app id is a setting of the app (its meta-data), read under a hidden name (""):
            // the start gives one there
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData = metaData("", "start-app-id");
            PermissionHelper.getInstance(app).markGranted();
            channel = (VivoPayChannel) Class.forName("com.vivo.pay.VivoPayChannel").newInstance();
            boolean inited = channel.init(game);
            settle();
            System.out.println("[union] init(game screen) -> " + inited + " (its fee file's name is hidden: no fee"
                    + " info); the SDK's client connected to the platform, which was asked " + platform.asked);
            LoginManager.getInstance().agreePrivacy(game);
            settle();
        }
        return channel;
    }

    public static PlatformService platform() {
        return platform;
    }

    /** A game screen that is in front. */
    public static Activity game() {
        return Robolectric.buildActivity(GameScreen.class).setup().get();
    }

    public static void run() throws Exception {
        System.out.println("[union] vivo's game SDK from VivoPayChannel made as a BasePay plug-in");
        Activity game = game();
        VivoPayChannel channel = start(game);

        int asked = platform.asked.size();
        VivoUnionSDK.login(game);
        settle();
        EventMessage event = EventBus.getDefault().getStickyEvent(EventMessage.class);
        System.out.println("[union] login -> the platform was asked " + platform.asked.subList(asked, platform.asked.size())
                + "; the channel's account callback:"
                + " logged in " + VivoPayChannel.isLoggedIn(channel) + ", saved user " + VivoPayChannel.getUserId(channel)
                + ", event " + event);

        channel.setOnBasePayFinish(result -> System.out.println("[union]   onPayFinish: order " + result.getOrderNo()
                + " result code " + result.getResultCode()));
        for (int i = 1; i <= 2; i++) {
            PayResult order = order(i * 600, "order-" + i);
            try {
                channel.pay(game, order);
            } catch (RuntimeException e) {
                System.out.println("[union] pay(order-" + i + ") through PayTask stops where it formats the cp order"
                        + " number by a hidden pattern: " + e);
            }
            System.out.println("[union]   so the order goes to VivoUnionSDK.payV2 as PayTask hands it on:");
            VivoUnionSDK.payV2(game, payInfo("cp-" + i, order), VivoPayChannel.getPayCallback(channel));
            settle();
            System.out.println("[union]   the platform answered it unpaid: order result code " + order.getResultCode());
        }
        PayResult empty = order(600, "order-3");
        channel.currentOrder = empty;
        VivoUnionSDK.payV2(game, payInfo("", empty), VivoPayChannel.getPayCallback(channel));
        settle();
        System.out.println("[union] pay with an empty cp order id -> the SDK's own check answers (-1, unpaid) without"
                + " asking the platform: order result code " + empty.getResultCode());

        asked = platform.asked.size();
        VivoPayChannel.triggerQueryMissOrder(channel);
        settle();
        System.out.println("[union] missed-order query -> the platform was asked " + platform.asked.subList(asked,
                platform.asked.size()) + "; no order was paid, so the channel's handler got none");

        VivoUnionSDK.getRealNameInfo(game, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                System.out.println("[union] real-name info -> real name " + isRealName + ", age " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                System.out.println("[union] real-name info -> failed");
            }
        });
        settle();
        for (boolean confirm : new boolean[]{true, false}) {
            PlatformService.answerExitWith(confirm);
            VivoUnionSDK.exit(game, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    System.out.println("[union] exit, the player cancels -> onExitCancel");
                }

                @Override
                public void onExitConfirm() {
                    System.out.println("[union] exit, the player confirms -> onExitConfirm");
                }
            });
            settle();
        }
        pages(game);
    }

    /** The SDK's pages in their host activity: the web page as JumpUtils opens it, the two dialogs by type. */
    private static void pages(Activity game) {
        JumpUtils.jumpToClientActivity(game, "https://localhost/login", game.getPackageName(), new HashMap<>());
        Intent web = shadowOf(game).getNextStartedActivity();
        show("web page (JumpUtils.jumpToClientActivity)", web);
        show("error notice", UnionActivity.intent(game, UnionActivity.TYPE_ERROR, new HashMap<>()));
        show("payment dialog (its kind, agreement or confirm, is read by a hidden name)", UnionActivity.intent(game, UnionActivity.TYPE_PAYMENT, new HashMap<>()));
    }

    private static void show(String name, Intent intent) {
        try {
            UnionActivity host = Robolectric.buildActivity(UnionActivity.class, intent).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String shown = dialog != null && dialog.isShowing() ? "a dialog " + dialog.getClass().getSimpleName()
                    : host.isFinishing() ? "nothing: it closed" : "its page " + host.getPage().getClass().getSimpleName();
            System.out.println("[union] " + name + " in UnionActivity -> " + shown);
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            System.out.println("[union] " + name + " in UnionActivity stops: " + e);
        }
    }

    /** The host registers the platform app's stand-in for the component the SDK binds, as Android would. */
    public static PlatformService registerPlatform(Application app) {
        PlatformService platform = Robolectric.buildService(PlatformService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), platform.onBind(new Intent()));
        return platform;
    }

    /** The platform app as installed on the device; its package name is hidden (""): it is installed under that. */
    public static void installPlatform(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = PlatformService.VERSION_CODE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static PayResult order(int amount, String orderNo) {
        PayResult order = new PayResult();
        order.setAmount(amount);
        order.setOrderNo(orderNo);
        order.setTitle("gems x" + amount / 100);
        return order;
    }

    /** The order as PayTask builds it for payV2. */
    public static VivoPayInfo payInfo(String cpOrderNo, PayResult order) {
        return new VivoPayInfo.Builder().setProductName(order.getTitle()).setProductDesc(order.getTitle())
                .setCpOrderNo(cpOrderNo).setOrderAmount(String.valueOf((int) order.getAmount()))
                .setExtUid("player").build();
    }

    /** Lets the SDK's worker threads, posts and the platform's answers run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static android.os.Bundle metaData(String name, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(name, value);
        return bundle;
    }
}
