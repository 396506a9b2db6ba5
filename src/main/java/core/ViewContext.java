package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zk.adengine.lk_view.AdViewBase;
import com.zk.adengine.lk_view.MaskImageView;

import image.ImageSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the ad engine's views share: the Android context, the folder of the scene's files, the scene's
 * scale and named resources, the listener of view events, and the images they load.
 */
public class ViewContext {
    public static int screenWidth;
    public static int screenHeight;
    public final Context androidContext;
    public final String resourceDir;
    public final float scale;
    public final Resources resources = new Resources();
    public final BitmapPool bitmapPool = new BitmapPool();
    public final List<MaskImageView> trailViews = new ArrayList<MaskImageView>();
    public EventListener eventListener;

    public ViewContext(Context androidContext, String resourceDir, float scale) {
        this.androidContext = androidContext;
        this.resourceDir = resourceDir;
        this.scale = scale;
        screenWidth = androidContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight = androidContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** Decodes a file of the scene folder now; a missing or unreadable file throws. */
    public ImageSource loadImage(String src, AdViewBase view, int mode) {
        Bitmap bitmap = BitmapFactory.decodeFile(resourceDir + src);
        if (bitmap == null) {
            throw new IllegalArgumentException("no image " + src);
        }
        return new ImageSource(bitmap);
    }

    public interface EventListener {
        void onViewEvent(View view, Map<String, Object> event);
    }

    /** The scene's named values that an "@name" attribute refers to. */
    public static class Resources {
        public final Map<String, String> values = new HashMap<String, String>();

        public String resolve(String name) {
            return values.get(name);
        }
    }

    public static class BitmapPool {
        public ImageSource obtain(int width, int height, Bitmap.Config config) {
            return new ImageSource(Bitmap.createBitmap(width, height, config));
        }
    }
}
