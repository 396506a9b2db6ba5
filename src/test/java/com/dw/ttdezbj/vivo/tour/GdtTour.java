/*
 * Exercises the ad-rendering code step by step against Robolectric's application, starting from a
 * small PNG written to the cache directory that feeds both the layout's image node and the splash
 * image view. Risky steps go through step, which prints either that the body ran to its end or the
 * throwable and its first frame outside JDK, Android and org. packages, then moves on. The AdData2
 * steps share static state: configCache is cleared before one construction and set before the next
 * two, and each construction is read back through AdRegistry by its position id. The native-ad
 * loader is asked once before and once after GDTAdSdk.init, with one listener reporting both
 * outcomes.
 */
package com.dw.ttdezbj.vivo.tour;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.dl.view.ComponentView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

import ad.response.AdData2;
import ad.util.CodeMessage;
import ads.nativead.NativeAdData;
import ads.nativead.NativeAdListLoader;
import ads.nativead.NativeAdLoadListener;
import com.qq.e.comm.managers.GDTAdSdk;
import app.media.PlayerType;
import app.media.VideoCallback;
import app.media.VideoPlayerView;
import ads.AdType;
import app.callback.ServiceHost;
import config.AdConfig;
import tracking.AdRegistry;
import ui.dynamic.TreeBuilder;
import ui.dynamic.ViewComponent;

/**
 * The GDT-derived code, from each start on input it makes: the dynamic-layout engine building
 * a view tree, AdData2 read from ad JSON, SplashImageView showing a picture that ImageLoader decodes,
 * and the video player; it prints what shows and where a lost body or a protected (native) call
 * stops it. Called by Start.
 */
public class GdtTour {

    public static void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file must exist before the layout JSON below embeds its path as the image node's
        // value.
        File picture = new File(app.getCacheDir(), "tour.png");
        byte[] png = png(120, 60);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png);
        }

        System.out.println("[gdt] dynamic layout: a frame with a text and an image, into a ComponentView");
        ServiceHost host = new ServiceHost(app);
        TreeBuilder builder = new TreeBuilder(host);
        // org.json's parser accepts the unquoted and single-quoted keys used here; the text node's
        // '$title' matches the title key handed to updateData below.
        ViewComponent root = builder.build(new JSONObject("{type:'frame',attrs:{padding:8,'16':'#202020'},children:["
                + "{type:'text',attrs:{text:'$title',textColor:'#ffffff',textSize:14}},"
                + "{type:'image',attrs:{width:240,height:0,ratio:2,margin:[0,40,0,0],'91':'" + picture + "'}}]}"));
        ComponentView view = new ComponentView(host);
        view.attachComponent(root);
        view.updateData(new JSONObject("{title:'An ad title'}"));
        // Exact 480x320 measure specs followed by layout give each view a real size and position,
        // which print then reports; without them every view would show 0x0 at 0,0.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        // getRootView walks up the parents; with no parent the ComponentView itself is returned,
        // so the printed tree starts at it.
        print(view.getRootView(), "  ");
        System.out.println("[gdt]   a layout with a style it does not know:");
        // Clearing first leaves in unknown only what this second build could not map, so the print
        // shows just its unmapped names.
        builder.unknown.clear();
        builder.build(new JSONObject("{type:'frame',attrs:{blink:2},children:[{type:'video'}]}"));
        System.out.println("[gdt]     not known to the engine: " + builder.unknown);

        System.out.println("[gdt] AdData2 from ad JSON: two ads and an empty one");
        step("an empty response", () -> {
            // Null in place of the response JSON is the empty case; the print reports whether
            // extJsonObject was left null.
            AdData2 ad = new AdData2("app", "src", "tag", "pos0", AdType.REWARDVIDEOAD, null, new AdConfig());
            System.out.println("[gdt]     session " + ad.getSessionId() + ", no fields read: " + (ad.extJsonObject == null));
        });
        // configCache is static, so this null holds for the next construction and lasts until it
        // is set again just below.
        AdData2.configCache = null;
        step("an ad before its config is loaded", () -> new AdData2("app", "src", "tag", "pos1",
                AdType.REWARDVIDEOAD, new JSONObject("{app_name:'One'}"), new AdConfig()));
        AdData2.configCache = new String[0];
        System.out.println("[gdt]   (config cache set, as ensureConfigLoaded's lost body would)");
        String[] ads = {"{app_name:'One',desc:'First',ad_type:2,ads:[{id:'a1',title:'One'}]}",
                "{app_name:'Two',ad_type:3,status:{ttl:30},ads:[{id:'b1'},{id:'b2'}],ext2:{k:'v'}}"};
        // Each ad gets its own position id, pos2 and then pos3, so the registry lookup after the
        // step finds that ad and not an earlier one.
        for (int i = 0; i < ads.length; i++) {
            String pos = "pos" + (i + 2);
            String json = ads[i];
            step("ad " + (i + 1), () -> new AdData2("app", "src", "tag", pos, AdType.REWARDVIDEOAD, new JSONObject(json), new AdConfig()));
            // The lookup runs whether or not the step finished, so the fields printed are what the
            // constructor stored before it stopped.
            AdData2 ad = AdRegistry.get(pos);
            System.out.println("[gdt]     read before that: app " + ad.appName + ", type " + ad.getAdType() + ", "
                    + ad.getAdItems().size() + " items, cache ttl " + ad.getCacheTtlValue() + ", ext " + ad.extMap);
        }

        System.out.println("[gdt] GDT native ads: NativeAdListLoader over GDT's loader base (stand-in, no ad plugin)");
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            @Override
            public void onADLoaded(java.util.List<NativeAdData> list) {
                System.out.println("[gdt]     loaded " + list.size());
            }

            @Override
            public void onNoAD(CodeMessage error) {
                System.out.println("[gdt]     no ad: " + error.getCode() + " " + error.getMessage());
            }
        };
        // Both loaders share one listener, so its prints show which of onADLoaded and onNoAD each
        // call reached.
        step("before GDTAdSdk.init", () -> new NativeAdListLoader(app, "pos-native", listener).loadAd(1));
        step("after GDTAdSdk.init", () -> {
            GDTAdSdk.init(app, "gdt-app");
            new NativeAdListLoader(app, "pos-native", listener).loadAd(1);
        });

        System.out.println("[gdt] SplashImageView with a picture decoded by ImageLoader");
        step("SplashImageView.attachTo", () -> {
            // The class is reached by name and built by reflection, with setAccessible on the
            // constructor and both methods so Java access checks do not block the calls.
            Class<?> type = Class.forName("com.qq.e.comm.plugin.splash.util.SplashImageView");
            Constructor<?> make = type.getDeclaredConstructor(Context.class);
            make.setAccessible(true);
            ImageView image = (ImageView) make.newInstance(app);
            java.lang.reflect.Method setImageData = type.getMethod("setImageData", byte[].class);
            java.lang.reflect.Method attachTo = type.getMethod("attachTo", FrameLayout.class, boolean.class, int.class, boolean.class);
            setImageData.setAccessible(true);
            attachTo.setAccessible(true);
            // The Object cast makes the byte array a single argument of invoke's varargs.
            setImageData.invoke(image, (Object) png);
            FrameLayout frame = new FrameLayout(app);
            attachTo.invoke(image, frame, false, 2, false);
            // The cast expects the layout params attachTo gave the view when adding it to the
            // frame; gravity is then compared with TOP|END as one combined flag value.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
            System.out.println("[gdt]     shows a " + ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth()
                    + " px wide picture in " + params.width + "x" + params.height + ", gravity top|end: "
                    + (params.gravity == (android.view.Gravity.TOP | android.view.Gravity.END)));
        });

        System.out.println("[gdt] app.media.VideoPlayerView prepared on a file");
        step("VideoPlayerView.setDataSource + play", () -> {
            File video = new File(app.getCacheDir(), "tour.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                // The file holds only these twelve bytes, so the player has a real path to open
                // but no decodable video.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
            VideoPlayerView player = new VideoPlayerView(app, PlayerType.ANDROID);
            // A dynamic proxy answers every VideoCallback method by printing its name and
            // arguments and returning null, so no method of the interface has to be written out.
            player.setVideoCallback((VideoCallback) java.lang.reflect.Proxy.newProxyInstance(VideoCallback.class.getClassLoader(),
                    new Class<?>[]{VideoCallback.class}, (proxy, method, args) -> {
                        System.out.println("[gdt]     callback " + method.getName() + (args == null ? "" : " " + java.util.Arrays.toString(args)));
                        return null;
                    }));
            player.setDataSource(video.getAbsolutePath());
            player.play();
            // Idling runs what play posted to the main looper, so callbacks print before state and
            // duration are read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("[gdt]     state " + player.getPlayState() + ", duration " + player.getDuration()
                    + " (no surface and no codec under Robolectric)");
            player.release();
            // A second idle runs what release posted while still inside this step, so anything it
            // throws is caught and printed by step.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        });
    }

    /**
     * Depth-first walk adding two spaces of indent per level; each view's size and position come
     * from the last layout pass, and TextViews also show their text.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("[gdt] " + indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Fills a bitmap with one colour and encodes it as PNG; PNG is lossless, so the quality value
     * of 100 is ignored.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so steps can call reflection, file
     * output and JSON parsing directly.
     */
    interface Body {
        void run() throws Exception;
    }

    private static void step(String name, Body body) {
        System.out.println("[gdt]   " + name);
        try {
            body.run();
            System.out.println("[gdt]     ran to its end");
        } catch (Throwable e) {
            // Reflective calls wrap the real throwable in InvocationTargetException, so its cause
            // is printed and located; other throwables, Errors included, are reported as they are.
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            System.out.println("[gdt]     stops: " + cause + " at " + frameIn(cause));
        }
    }

    /** The first frame in the project's own code or its stand-ins. */
    private static String frameIn(Throwable t) {
        // A frame is skipped when its class name starts with java, android, org., sun. or jdk.;
        // the java prefix has no dot, so javax classes are skipped too, and "?" comes back when
        // every frame is skipped.
        for (StackTraceElement frame : t.getStackTrace()) {
            if (!frame.getClassName().startsWith("java") && !frame.getClassName().startsWith("android")
                    && !frame.getClassName().startsWith("org.") && !frame.getClassName().startsWith("sun.")
                    && !frame.getClassName().startsWith("jdk.")) {
                return frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber();
            }
        }
        return "?";
    }
}
