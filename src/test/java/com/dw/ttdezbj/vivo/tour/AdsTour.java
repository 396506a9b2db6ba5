/*
 * Walks the app's ad code under Robolectric from one plain host activity. Every AdItem event is
 * printed through the override in item. run takes the steps in a fixed order: the VivoAdManager2
 * facade, the splash loader, the float icon agent, native ads, then the banner, interstitial,
 * reward and feed agents. Each step builds items, asks AdManager for their AdHost and calls idle
 * so posted work runs. It then finds what was added to a layer with lastChild and describes or
 * presses it. hostScreen and host are shared by the steps, and nativeAds pauses and resumes that
 * host at its end.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.splash.SplashAdActivity;
import com.adsdk.core.ad.AdHost;
import com.dw.ttdezbj.vivo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import ad.bridge.AdInitConfig;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.interstitial.manager.BannerAdManager;
import ad.interstitial.manager.FloatIconAdManager;
import ad.interstitial.manager.InterstitialAdManager;
import ad.interstitial.manager.NativeAdManager;
import ad.interstitial.manager.RewardVideoManager;
import ad.interstitial.manager.SplashAdLoader;
import ad.interstitial.manager.VivoAdManager2;
import ad.interstitial.manager.VivoNativeAdHelper;
import ad.platform.bridge.nativeitem.AdListener;
import app.security.decode.StringDecoder;
import app.ui.layer.BaseAdView;

/**
 * Runs the app's ads from VivoAdManager2.init over vivo's ad service stand-in, inside the running
 * app: each agent loads and opens two positions of one type and one with an empty position id, and
 * The tour prints what the app's callbacks (the AdItem events) received and where a hidden name
 * stops a job. Start calls it.
 */
public class AdsTour {

    /**
     * The controller is kept so nativeAds can pause and resume the host. host is its activity,
     * whose content view floatIcon searches for the icon.
     */
    private static ActivityController<Activity> hostScreen;
    private static Activity host;

    public static void run() {
        // setup takes the activity to resumed and visible, so it has a window and content view
        // before the steps below open anything.
        hostScreen = Robolectric.buildActivity(Activity.class).setup();
        host = hostScreen.get();
        facade();
        splash();
        floatIcon();
        nativeAds();
        agents();
    }

    /** An ad position whose events are printed. */
    static AdItem item(int id, String name, String type, String posId, String... more) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("adName", name);
        params.put("type", type);
        params.put("posId", posId);
        params.put("appId", "app-1");
        // Extra arguments are read as key, value pairs; with an odd count the last key is dropped.
        // For example, more = {"style","1","x"} adds only style=1, and a pair may replace a fixed
        // key, since put overwrites.
        for (int i = 0; i + 1 < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        // An anonymous subclass prints each event with the item's name and position id. An empty
        // detail prints no parentheses.
        return new AdItem(params) {
            @Override
            protected void event(String what, String detail) {
                System.out.println("    callback " + getAdName() + " [" + getPosId() + "]: " + what + (detail.isEmpty() ? "" : " (" + detail + ")"));
            }
        };
    }

    private static AdHost hostFor(AdItem item) {
        return AdManager.getInstance().getHostFor(item);
    }

    /**
     * Advances the main looper's clock one second and runs everything posted up to then. This lets
     * delayed loads and callbacks finish before the next line reads their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void facade() {
        System.out.println("VivoAdManager2 (ad facade)");
        VivoAdManager2 facade = VivoAdManager2.getInstance();
        System.out.println("  init() -> " + facade.init() + " (agents made, lifecycle followed)");
        AdItem early = item(1, "banner", "banner", "banner-1");
        System.out.println("  loadAD before the SDK is up: kept for later");
        // Sent before openSplash starts the SDK, so per the print the facade keeps the item for
        // the splash callback instead of loading it now.
        facade.loadAD(early);
        AdItem splash = item(2, "splash", "splash", "splash-1");
        System.out.println("  openSplash(item): starts the SDK (VivoAdHelper.init, app id app-1); its callback loads the splash and the kept ads");
        facade.openSplash(splash, "");
        idle();
        System.out.println("  the splash item's type is not the hidden splash type name, so the feed agent loaded it (above)");
        System.out.println("  loadAD/openAD/closeAD pick the agent by type name: the names are hidden (\"\" here), so"
                + " no type reaches an agent: stopped there (nothing printed for the kept banner, nor now)");
        // Called on an item that no agent received; the calls show only that they return, with
        // nothing printed.
        facade.openAD(early, hostFor(early));
        facade.closeAD(early);
        System.out.println("  openSplash(posId, appId, gdtId, vivoType \"1\"): its item is built under hidden keys, so the"
                + " feed agent gets no position id:");
        // This overload takes raw strings: an empty third argument and vivoType "1". The item's
        // last log line, read after idle, shows what the feed agent got.
        facade.openSplash("splash-2", "app-1", "", "1");
        idle();
        System.out.println("    its item's log: " + lastLog());
        facade.initSDK(new AdInitConfig("app-1"));
        System.out.println("  onBackPressed -> " + facade.onBackPressed() + " (no reward video open)");
        facade.onPause();
        facade.onResume();
        facade.onDestroy();
        System.out.println("  onPause/onResume/onDestroy reached the agents");
    }

    private static void splash() {
        System.out.println("SplashAdLoader (the agent VivoAdManager2 makes) from loadSplash");
        SplashAdLoader loader = new SplashAdLoader();
        // The same loader instance loads both positions in turn; splash-a becomes item 11 and
        // splash-b item 12.
        for (String posId : new String[]{"splash-a", "splash-b"}) {
            AdItem item = item(posId.equals("splash-a") ? 11 : 12, "splash", "splash", posId);
            loader.loadSplash(posId, item, hostFor(item));
            idle();
            // The splash layer is taken from AdManager by name. An empty layer gives null, which
            // describe prints as nothing and press skips.
            View ad = lastChild(AdManager.getInstance().getContainer("splash"));
            System.out.println("  shown in the app's splash layer: " + describe(ad));
            // press clicks the ad and then its skip control, so the child count printed next shows
            // whether skip removed the view.
            press(ad);
            System.out.println("  after skip, splash layer children: " + AdManager.getInstance().getContainer("splash").getChildCount());
        }
        AdItem empty = item(13, "splash", "splash", "");
        loader.loadSplash("", empty, hostFor(empty));
        idle();
        loader.openSplash(empty, hostFor(empty));
    }

    private static void floatIcon() {
        System.out.println("FloatIconAdManager from loadIconAD/openIconAd/closeIconAd");
        FloatIconAdManager icons = new FloatIconAdManager();
        AdItem a = item(21, "icon", "icon", "icon-a");
        AdItem b = item(22, "icon", "icon", "icon-b");
        // Both loads go to one agent; the print below records that only the first icon gets
        // loaded.
        icons.loadIconAD(a);
        icons.loadIconAD(b);
        icons.openIconAd(a, hostFor(a));
        // The icon is looked for as the last child of the host's content view, so a null here
        // would make the click below throw.
        View shown = lastChild((ViewGroup) host.findViewById(android.R.id.content));
        System.out.println("  shown over the activity: " + describe(shown));
        shown.performClick();
        icons.closeIconAd(a);
        System.out.println("  icon-b: not loaded, the agent loads no icon after its first (canLoadIconAD stays false)");
        AdItem empty = item(23, "icon", "icon", "");
        System.out.println("  empty position id, on a new agent:");
        // A fresh agent takes the empty id, since the first one loads no icon after its first.
        icons = new FloatIconAdManager();
        icons.loadIconAD(empty);
        icons.openIconAd(empty, hostFor(empty));
    }

    private static void nativeAds() {
        System.out.println("Native ads: ad.interstitial.manager.NativeAdManager loads, the dispatchers show");
        NativeAdManager loader = new NativeAdManager();
        // This is the ad.bridge singleton of the same simple name as loader, hence the full name;
        // it shows what loader loaded.
        ad.bridge.NativeAdManager dispatch = ad.bridge.NativeAdManager.getInstance();
        // slot and open type unset: they read equal to the hidden names ("" here), so the first branches run
        String[][] positions = {{"31", "native-a", "1"}, {"32", "native-b", "9"}, {"33", "native-frame", "5"}, {"34", "native-gif", "7"}};
        // Each row gives the item id, the position id and the value put under style, which the
        // dispatcher reads from the item's parameters.
        for (String[] p : positions) {
            AdItem item = item(Integer.parseInt(p[0]), "native", "native", p[1], "style", p[2]);
            loader.loadAD(item);
            idle();
            System.out.println("  dispatchNativeAd (style " + p[2] + ")");
            // Exceptions are caught per position, so one failing style does not end the loop for
            // the rest.
            try {
                dispatch.dispatchNativeAd(item, hostFor(item));
                idle();
                // The view is looked up by item id. null means no view was made; a view with no
                // parent was made but not added to a layer.
                BaseAdView view = dispatch.bridge.getBaseNativeViewById(item.getId());
                System.out.println("    view: " + (view == null ? "none" : view.getClass().getSimpleName() + (view.getParent() != null ? ", in the app's layer" : ", not shown")));
                if (view != null && view.getParent() != null) {
                    clickAndClose(view, item);
                }
            } catch (RuntimeException e) {
                System.out.println("    stopped at a hidden colour (Color.parseColor of \"\", no picture in the ad): " + e);
            }
        }
        AdItem empty = item(35, "native", "native", "");
        loader.loadAD(empty);
        idle();
        AdItem embedded = item(36, "native", "native", "native-embedded");
        loader.loadAD(embedded);
        idle();
        System.out.println("  openEmbeddedAd -> ActivityResultHook");
        // openEmbeddedAd takes the listener that the load left in AdManager for this item.
        AdListener data = AdManager.getInstance().getListenerFor(embedded);
        System.out.println("    -> " + dispatch.bridge.openEmbeddedAd(data, hostFor(embedded))
                + ": stopped in ActivityResultHook.adjustLayout, Integer.parseInt of a layout value under a hidden name (\"\")");
        System.out.println("  SplashAdActivity, started as the dispatcher starts it (the id under the hidden extra name)");
        // Built the way the print says the dispatcher starts the screen: the embedded item's id
        // under an extra name from StringDecoder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                .putExtra(StringDecoder.decodeString(new byte[]{}, 47), embedded.getId());
        try {
            SplashAdActivity screen = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
            System.out.println("    ad container children: " + ((ViewGroup) screen.findViewById(R.id.ad_container)).getChildCount());
        } catch (RuntimeException e) {
            System.out.println("    stopped in onCreate (ActivityResultHook.adjustLayout, the same hidden layout value): " + e);
        }
        // Pause then resume on the shared host, so lifecycle hooks set up by the facade's init run
        // once more before the agents step.
        hostScreen.pause().resume();
    }

    private static void agents() {
        System.out.println("The agents VivoAdManager2 makes (banner, interstitial, reward, feed)");
        BannerAdManager banners = new BannerAdManager();
        InterstitialAdManager plaques = new InterstitialAdManager();
        RewardVideoManager videos = new RewardVideoManager();
        VivoNativeAdHelper feeds = new VivoNativeAdHelper();
        for (String kind : new String[]{"banner", "plaque", "video", "feed"}) {
            for (int n = 0; n < 3; n++) {
                String posId = n == 2 ? "" : kind + "-" + (char) ('a' + n);
                // Item ids are 40 + n + 10 × the kind's length. banner and plaque both have six
                // letters and both get 100 to 102, video gets 90 to 92 and feed 80 to 82.
                AdItem item = item(40 + n + 10 * kind.length(), kind, kind, posId);
                AdHost adHost = hostFor(item);
                switch (kind) {
                    case "banner": banners.loadBanner(item); banners.openBanner(item, adHost); break;
                    case "plaque": plaques.loadAd(item); plaques.showAd(item, adHost); break;
                    case "video": videos.loadAd(item); videos.showAd(item, adHost); break;
                    default: feeds.loadMsg(item); feeds.openSplash(item, adHost); break;
                }
                // Only the two named positions are looked up and pressed; the empty one is loaded
                // and opened with just its callbacks printed.
                if (n < 2) {
                    // Interstitial and video are read from the host activity's content view;
                    // banner and feed use the last child of their AdManager layer instead.
                    View shown = lastChild((ViewGroup) adHost.getActivity().findViewById(android.R.id.content));
                    if (kind.equals("banner") || kind.equals("feed")) {
                        shown = lastChild(AdManager.getInstance().getContainer(kind));
                    }
                    System.out.println("  " + kind + " shown: " + describe(shown) + (kind.equals("video") ? "; back held: " + videos.isLoaded() : ""));
                    press(shown);
                }
            }
        }
    }

    private static void clickAndClose(BaseAdView view, AdItem item) {
        View clickable = find(view, "VivoNativeAdContainer");
        if (clickable != null) {
            clickable.performClick();
        }
        view.close();
        System.out.println("    after close: in a layer " + (view.getParent() != null));
    }

    /** Clicks the stand-in's ad view, then its close (skip) button. */
    private static void press(View ad) {
        View placeholder = find(ad, "AdPlaceholder");
        if (placeholder != null) {
            // Needs the placeholder to be a ViewGroup with at least two children, or the cast or
            // the null child at index 1 throws.
            placeholder.performClick();
            ((ViewGroup) placeholder).getChildAt(1).performClick();
        }
    }

    /**
     * Searches depth-first in child order and returns the view itself when its simple class name
     * matches, else the first matching descendant, else null.
     */
    private static View find(View view, String simpleName) {
        if (view == null || view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastLog() {
        // Reads what Robolectric's ShadowLog captured under AdItem's tag and returns the last
        // message, or none when nothing was logged.
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag(AdItem.TAG);
        return logs.isEmpty() ? "none" : logs.get(logs.size() - 1).msg;
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildCount() == 0 ? null : group.getChildAt(group.getChildCount() - 1);
    }

    /**
     * Gives the simple class name followed by every non-empty text below the view, in quotes, in
     * depth-first order.
     */
    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A TextView with text ends the descent there. A Button is a TextView, so its label is
        // collected too, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
