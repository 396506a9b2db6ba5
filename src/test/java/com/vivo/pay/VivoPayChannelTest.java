/*
 * Robolectric tests for the payment channel's login, pay and exit flows through the platform's
 * union SDK. UnionSdkTour supplies the game activity, starts the channel and settles pending work
 * after each call. PlatformService switches how the platform answers pay and exit, and every test
 * that changes it restores it in finally so other tests keep the usual answers. Each test calls
 * the SDK, settles, and then checks the channel's state, the order's result code, the finished
 * list filled through setOnBasePayFinish, or the platform's record of requests.
 */
package com.vivo.pay;

import static com.dw.ttdezbj.vivo.tour.UnionSdkTour.payInfo;
import static com.dw.ttdezbj.vivo.tour.UnionSdkTour.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dw.ttdezbj.vivo.tour.UnionSdkTour;
import com.vivo.platform.PlatformService;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.support.PayResult;
import app.core.support.SyncManager;

/**
 * vivo's game SDK as VivoPayChannel joins it, over the platform app's stand-in (started once a run).
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPayChannelTest {

    private Activity game;
    private VivoPayChannel channel;
    private final List<PayResult> finished = new ArrayList<>();

    @Before
    public void started() throws Exception {
        // JUnit builds a new test instance per test, so finished starts empty each time while the
        // channel comes from UnionSdkTour.start for that test.
        game = UnionSdkTour.game();
        channel = UnionSdkTour.start(game);
        channel.setOnBasePayFinish(finished::add);
    }

    @Test
    public void loginGivesTheChannelThePlatformsAccount() throws Exception {
        VivoUnionSDK.login(game);
        settle();

        // the stand-in makes the account from the game that asked: its package and the app id the start set
        String pkg = game.getPackageName();
        assertTrue(VivoPayChannel.isLoggedIn(channel));
        // The expected id is the hex hash code of the package name joined with /start-app-id:
        // package p gives Integer.toHexString("p/start-app-id".hashCode()). The test computes it
        // the same way instead of hard-coding it.
        assertEquals(Integer.toHexString((pkg + "/start-app-id").hashCode()), VivoPayChannel.getUserId(channel));
    }

    private PayResult pay(String cpOrderNo) throws Exception {
        PayResult order = UnionSdkTour.order(600, "order-" + cpOrderNo);
        // The returned order is the one read afterwards, so it is set as currentOrder before
        // payV2; settle lets the platform's answer arrive before the caller reads it.
        channel.currentOrder = order;
        VivoUnionSDK.payV2(game, payInfo(cpOrderNo, order), VivoPayChannel.getPayCallback(channel));
        settle();
        return order;
    }

    @Test
    public void anUnpaidOrderFinishesAsUnpaid() throws Exception {
        PayResult order = pay("cp-unpaid");

        // Code 2 ends the unpaid order, the channel finishes it exactly once, and the platform's
        // record contains a jump:3 request.
        assertEquals(2, order.getResultCode());
        assertEquals(1, finished.size());
        assertTrue(UnionSdkTour.platform().asked.contains("jump:3"));
    }

    @Test
    public void aPaidOrderIsKeptUntilItsDelivery() throws Exception {
        // setPaid(true) makes the platform report success, so the order ends with code 0 and
        // SyncManager holds its record under the order number.
        PlatformService.setPaid(true);
        try {
            PayResult order = pay("cp-paid");

            assertEquals(0, order.getResultCode());
            // the list's name is hidden (""): the order's record stands under it
            assertNotNull(SyncManager.getInstance().getStoredList("", order.getOrderNo()));
        } finally {
            PlatformService.setPaid(false);
        }
    }

    @Test
    public void anEmptyOrderIdIsRefusedBeforeThePlatformIsAsked() throws Exception {
        // The platform's request count is taken before paying; an empty cp order number ends with
        // code 2 and an unchanged count, so the refusal happens before any request reaches the
        // platform.
        int asked = UnionSdkTour.platform().asked.size();
        PayResult order = pay("");

        assertEquals(2, order.getResultCode());
        assertEquals(asked, UnionSdkTour.platform().asked.size());
    }

    @Test
    public void exitHearsThePlayersAnswer() throws Exception {
        List<String> heard = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                heard.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                heard.add("confirm");
            }
        };
        try {
            // The platform answers the first exit with cancel and the second with confirm, and
            // each exit is settled before the next so the answers arrive in that order; finally
            // restores answerExitWith(true).
            PlatformService.answerExitWith(false);
            VivoUnionSDK.exit(game, callback);
            settle();
            PlatformService.answerExitWith(true);
            VivoUnionSDK.exit(game, callback);
            settle();
        } finally {
            PlatformService.answerExitWith(true);
        }

        assertEquals(List.of("cancel", "confirm"), heard);
    }
}
