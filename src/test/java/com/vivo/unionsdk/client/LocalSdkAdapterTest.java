/*
 * Tests the SDK running on its local client. One test starts it and drives the exit flow through
 * an alert dialog. The other checks which states a late state listener receives. Both tests share
 * the StateManager singleton and read results only after UnionSdkTour.settle(), so work the SDK
 * hands on has run before any assert. Because of the fixed name order, the state test runs before
 * any SDK start.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dw.ttdezbj.vivo.tour.UnionSdkTour;
import com.vivo.unionsdk.account.state.StateManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Without the platform app the SDK starts again on its local client. Its own sandbox (the extra
 * instrumented package only sets it apart), so that the SDK starts here afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.unionsdk.local")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the state case first, before the SDK starts and moves the state itself
public class LocalSdkAdapterTest {

    @Test
    public void withoutThePlatformExitAsksInTheGamesOwnDialog() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // The game's application context and package name are passed, with privacy marked as
        // passed in the config.
        VivoUnionSDK.initSdk(game.getApplicationContext(), game.getPackageName(), false, config);
        // Settles before exit, so whatever init queued has run before the exit flow starts.
        UnionSdkTour.settle();

        List<String> heard = new ArrayList<>();
        // Each callback appends its own word, so the list records which callbacks fired, how
        // often, and in what order.
        VivoUnionSDK.exit(game, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                heard.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                heard.add("confirm");
            }
        });
        UnionSdkTour.settle();

        // The latest alert dialog is taken as the exit dialog. A positive click must yield exactly
        // one "confirm" and no "cancel".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnionSdkTour.settle();
        assertEquals(List.of("confirm"), heard);
    }

    @Test
    public void aListenerAddedAfterTheGameStoppedHearsTheStatesItPassed() throws Exception {
        // State 7 is set before the listener exists. The listener then gets [1, 2, 3] rather than
        // 7, so what it hears does not come from the value set here.
        StateManager.getInstance().setState(7);
        List<Integer> heard = new ArrayList<>();
        StateManager.getInstance().addListener(heard::add);
        // The listener's calls are read only after settling.
        UnionSdkTour.settle();
        assertEquals(List.of(1, 2, 3), heard);
    }
}
