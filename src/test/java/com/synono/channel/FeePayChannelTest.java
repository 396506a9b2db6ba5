package com.synono.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dw.ttdezbj.vivo.tour.DialogsTour;
import com.oo.analytics.AnalyticsDispatcher;
import com.pay.base.BasePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsManager;
import app.analytics2.EventHub;
import app.core.support.OrderPayFacade;
import app.core.support.PayManager;
import app.core.support.PayResult;

@RunWith(RobolectricTestRunner.class)
public class FeePayChannelTest {

    @Before
    public void noChannels() {
        PayManager.manager = null;
        OrderPayFacade.instance = null;
    }

    @Test
    public void loadedAsAPlugInItStopsAtItsHiddenFeeFileAndAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasePay channel = (BasePay) Class.forName("com.synono.channel.FeePayChannel").newInstance();

        // the fee file's name is hidden (""): no fee info, so the channel is neither inited nor registered
        assertFalse(channel.init(app));
        assertNull(channel.mFeeInfo.getRawXml());
        assertNull(PayManager.getManager().getAgent(FeePayChannel.payType));

        List<PayResult> finished = new ArrayList<>();
        channel.setOnBasePayFinish(finished::add);
        PayResult order = DialogsTour.order(600, 0);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        channel.pay(game, order);
        assertEquals(-2, order.getResultCode());
        assertEquals(1, finished.size());
        assertSame(order, finished.get(0));
    }

    @Test
    public void anOrderItSubmitsIsKeptAndItsEventReachesTheAnalyticsHub() {
        Application app = RuntimeEnvironment.getApplication();
        // the plug-ins' list is an asset under a hidden name: none is found, so none is loaded
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(app, app);
        List<String> heard = new ArrayList<>();
        AnalyticsManager.getManager().addListener(heard::add);
        PayResult order = DialogsTour.order(600, 0);

        // what the dialog's confirm does: hand the order on, then report it
        FeePayChannel.submitOrder(order, 11);
        EventHub.getInstance().init();

        // the order's keys are hidden, so it is kept under ""
        assertTrue(OrderPayFacade.getInstance().getOrderTempInfo().containsKey(""));
        // the event's name is hidden too: the hub's key-behaviour listeners hear ""
        assertTrue(heard.contains(""));
    }
}
