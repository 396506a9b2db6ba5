/*
 * Robolectric tests for how SocialManager routes login calls and results to a platform agent of a
 * given type. Agent is a fixed agent of type 2 whose login answers at once and whose result and
 * user-info calls return one-entry parameter maps built by answer. Each test reaches the manager's
 * agent list through getAgents, adds or clears agents directly, and clears the list at the end,
 * because the list belongs to the shared instance and would otherwise carry into other tests.
 * Login answers are read only after the main looper is idled.
 */
package com.torletor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.platform.social.base.SocialSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.bridge.AdResponse;
import app.ads.bridge.AdResultCallback;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    /** A platform agent that answers a login with the account it was made for. */
    static class Agent extends SocialSdk {
        /**
         * Type 2 is the key the tests pass to getLoginResult, getUserInfo and login; the agent
         * reports support and init as true and logged-in as false.
         */
        public int getType() { return 2; }
        public boolean isSupport() { return true; }
        public boolean isInited() { return true; }
        public boolean isLogined() { return false; }
        public AdResponse getLoginResult() { return answer("openid", "player-1"); }
        public AdResponse getUserInfo() { return answer("nickname", "Player One"); }
        /**
         * Calls back synchronously with code 0 and message player-1, which the second test reads
         * through getMsg.
         */
        public void login(AdResultCallback callback) { callback.onResult(new AdResponse(0, "player-1")); }
        public void logout() { }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public void share(HashMap<String, String> shareParams, AdResultCallback callback) { }
        public void updateUserInfo(AdResultCallback callback) { }
        public void updateUserInfo(AdResultCallback callback, int type) { }
        public void askPeopleForSomething(int type, String[] params, String title, String message, AdResultCallback callback) { }
    }

    /**
     * The pair is copied into a mutable HashMap before setParams; the manager's getters must then
     * return a map equal to Map.of(key, value).
     */
    static AdResponse answer(String key, String value) {
        AdResponse response = new AdResponse(0, "ok");
        response.setParams(new HashMap<>(Map.of(key, value)));
        return response;
    }

    @Test
    public void theAgentsLoginResultAndUserInfoComeBackAsMaps() {
        // Adding to the list returned by getAgents registers the agent with the singleton
        // directly, as the getters below show by finding it under type 2.
        List<SocialSdk> agents = SocialManager.getAgents(SocialManager.getInstance());
        agents.add(new Agent());
        assertEquals(Map.of("openid", "player-1"), SocialManager.getInstance().getLoginResult(2));
        assertEquals(Map.of("nickname", "Player One"), SocialManager.getInstance().getUserInfo(2));
        agents.clear();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLoginReachesItsCallbackThroughTheAgentOfItsTypeOrWithNothing() {
        SocialManager social = SocialManager.getInstance();
        List<SocialSdk> agents = SocialManager.getAgents(social);
        agents.clear();
        List<AdResponse> got = new ArrayList<>();
        // With no agent of type 2, login still calls back exactly once, with null; the looper is
        // idled before reading in case the answer is posted.
        social.login(2, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertNull(got.get(0));

        agents.add(new Agent());
        // With the agent present, the second answer, at index 1, is the agent's own response,
        // carrying its message unchanged.
        social.login(2, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player-1", got.get(1).getMsg());
        agents.clear();
    }
}
