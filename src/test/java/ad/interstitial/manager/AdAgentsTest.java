/*
 * Robolectric tests that drive each ad agent through load, open, click and close and check what it
 * reports. Every AdItem from item appends "posId eventName" to one list, so each test asserts on
 * the order of callbacks. Loads wait out a three-second delay after the SDK starts, so the tests
 * idle the main looper. Shown views are found as the newest child of their container, and the
 * tests click that view and then its child 1. Other checks cover held second loads, the first-load
 * delay, the native view and video pause, reward state, and load and show failures.
 */
package ad.interstitial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.bridge.NativeAdManager;
import ad.platform.bridge.nativeitem.NativeAdItem;
import app.ad.scan.VivoAdHelper;
import app.ui.layer.BaseAdView;

/** The ad jobs over vivo's ad service stand-in, as VivoAdManager2 joins them. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentsTest {

    /**
     * JUnit 4 makes a new instance for each test, so the list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // A set-up activity gives float icons and reward videos a content view to attach to. The
        // tests read that view as android.R.id.content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Extra parameters come as key, value, key, value. An odd trailing key is dropped by the i + 1
     * < length bound. adName is "ad" plus the id: id 5 gives "ad5", the container the banner test
     * reads.
     */
    private AdItem item(int id, String posId, String... more) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("adName", "ad" + id);
        params.put("posId", posId);
        params.put("appId", "app-1");
        for (int i = 0; i + 1 < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        // The override does not call super, so each callback is only recorded here.
        return new AdItem(params) {
            @Override
            protected void event(String name, String detail) {
                events.add(getPosId() + " " + name);
            }
        };
    }

    /** Idles past the three seconds that a first load waits when the SDK has only just started. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static View last(ViewGroup group) {
        // An open call adds its view last, so the newest child is the one just shown.
        return group.getChildAt(group.getChildCount() - 1);
    }

    /** Clicks the stand-in's ad, then its close button. */
    private static void clickAndClose(View ad) {
        ad.performClick();
        ((ViewGroup) ad).getChildAt(1).performClick();
    }

    @Test
    public void facadeStartsTheSdkAndLoadsTheSplashAskedBefore() {
        VivoAdManager2 facade = VivoAdManager2.getInstance();
        // init starts the SDK. The splash asked right after it waits out the start delay, so its
        // ready event is checked only after idling.
        assertTrue(facade.init());
        facade.openSplash(item(1, "splash-1", "type", "splash"), "");
        idle();
        assertTrue(VivoAdHelper.getInstance().isInitSuccess());
        assertTrue(events.contains("splash-1 ready"));
        // The facade does not take the back key in this state.
        assertFalse(facade.onBackPressed());
    }

    @Test
    public void splashShowsInTheAppsLayerAndSkipClosesIt() {
        AdItem splash = item(2, "splash-2");
        new SplashAdLoader().loadSplash("splash-2", splash, AdManager.getInstance().getHostFor(splash));
        idle();
        // The splash is placed in the container named after the item's adName "ad2".
        View shown = last(AdManager.getInstance().getContainer("ad2"));
        clickAndClose(shown);
        // The exact list fixes the order: ready and show come before the click, and the close
        // button reports skip before close.
        assertEquals(List.of("splash-2 ready", "splash-2 show", "splash-2 click", "splash-2 skip", "splash-2 close"), events);
        assertNull(shown.getParent());
    }

    @Test
    public void floatIconOpensOverTheActivityAndClosingRemovesIt() {
        FloatIconAdManager icons = new FloatIconAdManager();
        AdItem icon = item(3, "icon-3");
        icons.loadIconAD(icon);
        // Unlike splash and banner, the icon is added to the activity's content view.
        icons.openIconAd(icon, AdManager.getInstance().getHostFor(icon));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = last(content);
        clickAndClose(shown);
        assertNull(shown.getParent());
        assertEquals(List.of("icon-3 loaded", "icon-3 ready", "icon-3 show", "icon-3 exposure", "icon-3 click", "icon-3 close"), events);
    }

    @Test
    public void aFloatIconAskedWhileOneIsUpLoadsOnceThatOneCloses() {
        FloatIconAdManager icons = new FloatIconAdManager();
        AdItem first = item(3, "icon-3");
        icons.loadIconAD(first);
        icons.openIconAd(first, AdManager.getInstance().getHostFor(first));
        // A second icon asked for while the first is shown is held and reports nothing yet.
        icons.loadIconAD(item(9, "icon-9"));
        assertFalse(events.contains("icon-9 ready"));
        clickAndClose(last(activity.findViewById(android.R.id.content)));
        // Closing the first icon releases the held load, so icon-9 then loads and becomes ready.
        assertTrue(events.containsAll(List.of("icon-3 close", "icon-9 loaded", "icon-9 ready")));
    }

    @Test
    public void firstLoadsSoonAfterTheSdkStartsWaitUntilThreeSecondsAfterIt() throws Exception {
        Field initTime = VivoAdHelper.class.getDeclaredField("initTime");
        initTime.setAccessible(true);
        // With the start half a second ago, both loads below fall inside the three-second window.
        initTime.setLong(VivoAdHelper.getInstance(), System.currentTimeMillis() - 500); // started half a second ago
        AdItem splash = item(10, "splash-10");
        new SplashAdLoader().loadSplash("splash-10", splash, AdManager.getInstance().getHostFor(splash));
        new ad.interstitial.manager.NativeAdManager().loadAD(item(11, "native-11", "style", "5"));
        // Nothing at all is reported before idling, so both loads are held, not started and
        // failed.
        assertEquals(List.of(), events);
        idle();
        assertTrue(events.containsAll(List.of("splash-10 ready", "native-11 loaded")));
    }

    @Test
    public void nativeAdIsDispatchedToItsViewAndClosingRemovesViewAndData() {
        // Style 5 is the style for which the dispatched view is a NativeFrameAdView.
        AdItem ad = item(4, "native-4", "style", "5");
        ad.interstitial.manager.NativeAdManager natives = new ad.interstitial.manager.NativeAdManager();
        natives.loadAD(ad);
        idle();
        // The bridge NativeAdManager singleton shows the ad loaded by the interstitial.manager
        // class of the same name. Both reach the ad by its id 4.
        NativeAdManager.getInstance().dispatchNativeAd(ad, AdManager.getInstance().getHostFor(ad));
        idle();
        BaseAdView view = NativeAdManager.getInstance().bridge.getBaseNativeViewById(4);
        assertEquals("NativeFrameAdView", view.getClass().getSimpleName());
        assertTrue(view.getParent() != null);

        // the ad's video was registered with it, so it pauses with the app
        List<String> heard = new ArrayList<>();
        // A proxy MediaListener records the name of every method called on it. onPause of the
        // loading manager must reach the video exactly once, as onVideoPause.
        NativeAdItem data = (NativeAdItem) NativeAdManager.getInstance().getNativeDataById(4);
        ((NativeVideoView) data.getVideoView()).setMediaListener((MediaListener) Proxy.newProxyInstance(
                MediaListener.class.getClassLoader(), new Class<?>[]{MediaListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        natives.onPause();
        assertEquals(List.of("onVideoPause"), heard);
        view.close();
        assertNull(view.getParent());
        // Closing removes both the view and the ad data kept under id 4.
        assertNull(NativeAdManager.getInstance().getNativeDataById(4));
        assertEquals(List.of("native-4 load start", "native-4 loaded", "native-4 show", "native-4 close"), events);
    }

    @Test
    public void bannerOpensInTheHostAndClosingRemovesIt() {
        BannerAdManager banners = new BannerAdManager();
        AdItem banner = item(5, "banner-5");
        banners.loadBanner(banner);
        banners.openBanner(banner, AdManager.getInstance().getHostFor(banner));
        View shown = last(AdManager.getInstance().getContainer("ad5"));
        clickAndClose(shown);
        assertNull(shown.getParent());
        assertTrue(events.containsAll(List.of("banner-5 show", "banner-5 click", "banner-5 close")));
    }

    @Test
    public void rewardVideoHoldsBackUntilClosedAndEarnsTheReward() {
        RewardVideoManager videos = new RewardVideoManager();
        AdItem video = item(6, "video-6");
        videos.loadAd(video);
        videos.showAd(video, AdManager.getInstance().getHostFor(video));
        // The video still counts as loaded while it is shown. It turns false only after the close
        // button at child 1 is clicked.
        assertTrue(videos.isLoaded());
        ((ViewGroup) last(activity.findViewById(android.R.id.content))).getChildAt(1).performClick();
        assertFalse(videos.isLoaded());
        assertTrue(events.containsAll(List.of("video-6 show", "video-6 track reward", "video-6 close")));
    }

    @Test
    public void aFailedLoadReachesTheFailureCallbackOfEachAgent() {
        // An empty posId makes every agent fail. The recorded event is then " load error", with
        // nothing before the space.
        AdItem empty = item(7, "");
        new SplashAdLoader().loadSplash("", empty, null);
        new FloatIconAdManager().loadIconAD(empty);
        new ad.interstitial.manager.NativeAdManager().loadAD(empty);
        new BannerAdManager().loadBanner(empty);
        new InterstitialAdManager().loadAd(empty);
        new RewardVideoManager().loadAd(empty);
        new VivoNativeAdHelper().loadMsg(empty);
        idle();
        // Exactly seven failures, one for each agent called above, and no success of any kind.
        assertEquals(7, events.stream().filter(e -> e.equals(" load error")).count());
        assertFalse(events.stream().anyMatch(e -> e.endsWith("ready") || e.endsWith("loaded")));
    }

    @Test
    public void openingWithoutALoadedAdReportsAShowError() {
        AdItem none = item(8, "none-8");
        new InterstitialAdManager().showAd(none, AdManager.getInstance().getHostFor(none));
        new VivoNativeAdHelper().openSplash(none, null);
        // Each show without a load reports one show error and nothing else.
        assertEquals(List.of("none-8 show error", "none-8 show error"), events);
    }
}
